/*
 * Shows a toast through MsgManager, mapping MsgLength to the matching Toast duration.
 */
@file:JvmName("MsgManagerKt")

package com.dalretec.resine.ui.util

import android.widget.Toast

fun msg(content: CharSequence, length: MsgLength = MsgLength.SHORT) =
    MsgManager.toast(content, if (length == MsgLength.LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
