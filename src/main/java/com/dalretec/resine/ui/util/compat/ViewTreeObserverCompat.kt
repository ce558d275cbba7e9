/*
 * Removes a global layout listener through the method the running Android version offers: the
 * renamed method from Jelly Bean on, and the deprecated older name before it.
 */
package com.dalretec.resine.ui.util.compat

import android.os.Build
import android.view.ViewTreeObserver

object ViewTreeObserverCompat {
    @Suppress("DEPRECATION")
    fun removeOnGlobalLayoutListener(
        viewTreeObserver: ViewTreeObserver,
        victim: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeOnGlobalLayoutListener(victim)
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(victim)
        }
    }
}
