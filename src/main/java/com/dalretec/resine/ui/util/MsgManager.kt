/*
 * Keeps only the latest toast on screen by cancelling the previous one before showing a new one.
 */
package com.dalretec.resine.ui.util

import android.widget.Toast
import com.dalretec.resine.applicationContext

object MsgManager {
    private var currentToast: Toast? = null
    fun toast(content: CharSequence, length: Int = Toast.LENGTH_SHORT) {
        currentToast?.cancel()
        currentToast = Toast.makeText(applicationContext, content, length).apply { show() }
    }
}
