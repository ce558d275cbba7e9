/*
 * Duration choice for msg: LONG gives a long toast, SHORT a short one.
 */
package com.dalretec.resine.ui.util

enum class MsgLength { SHORT, LONG }
