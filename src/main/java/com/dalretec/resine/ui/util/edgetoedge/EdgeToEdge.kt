package com.dalretec.resine.ui.util.edgetoedge

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Lets the window draw behind the status and navigation bars, both made transparent, so its
 * content reaches the edges of the screen.
 */
@Suppress("DEPRECATION")
fun Window.enableEdgeToEdge() {
    // With false, content draws under the bars, so the views must handle the insets themselves.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    // These setters are deprecated, hence the suppression.
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
}
