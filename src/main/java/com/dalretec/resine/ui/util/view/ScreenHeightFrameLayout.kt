package com.dalretec.resine.ui.util.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame exactly as tall as the screen, whatever its parent offers; inside a scroll view it makes
 * a page one screen high.
 */
class ScreenHeightFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Read from the system's display metrics. The parent's height spec is dropped, so the
        // frame never shrinks to fit its parent.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY))
    }
}
