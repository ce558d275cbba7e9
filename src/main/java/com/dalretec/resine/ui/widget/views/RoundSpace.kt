/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.dalretec.resine.ui.widget.views

class RoundSpace
