/*
 * Declares the single call that applies edge-to-edge styling to a window and view, given each
 * bar's style and darkness.
 */
package com.dalretec.resine.ui.util.edgetoedge

import android.view.View
import android.view.Window
import androidx.activity.SystemBarStyle

internal interface EdgeToEdgeImpl {
    fun setUp(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    )
}
