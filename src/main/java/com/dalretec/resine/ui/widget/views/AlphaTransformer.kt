package com.dalretec.resine.ui.widget.views

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Fades pages as they slide: opaque when centred, transparent one page or more away.
 */
class AlphaTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Position 0.5, half a page away, gives alpha 0.5. Anything beyond ±1 stays at 0.
        page.alpha = 1 - abs(position).coerceAtMost(1f)
    }
}
