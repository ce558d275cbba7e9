package com.dalretec.resine.ui.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose height reaches from where it sits down to the bottom of the window, so a view
 * centred in it is centred in the space left below the views above.
 */
class FillToBottomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Null until the window has a size and this view a place above the window's bottom.
     */
    private fun heightToBottom(): Int? {
        // Top of this view in window coordinates. For example, at 120 in a window 454 px high, the
        // height becomes 334.
        val top = IntArray(2).also { getLocationInWindow(it) }[1]
        // A view not yet in a window is its own root. Zero or less means the view sits at or below
        // the window's bottom.
        return (rootView.height - top).takeIf { it > 0 && rootView !== this }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = heightToBottom()
        super.onMeasure(
            widthMeasureSpec,
            if (height == null) heightMeasureSpec else MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The first measure runs before this view has its place; once placed it measures again.
        val height = heightToBottom()
        // Posted so the new pass runs after this one ends. Once the measured height matches, no
        // further layout is requested.
        if (height != null && height != measuredHeight) post { requestLayout() }
    }
}
