package com.dalretec.resine.ui.widget.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) { setMarquee() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setMarquee() }
    constructor(context: Context) : super(context) { setMarquee() }

    /**
     * Edit mode is skipped. The marquee scrolls only while the view is selected and focusable, and
     * a repeat limit of -1 scrolls forever on a single line; the text is laid out unwrapped, as
     * one line is all the marquee scrolls.
     */
    fun setMarquee() {
        if (isInEditMode) return
        isSelected = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        maxLines = 1
        setHorizontallyScrolling(true)
        marqueeRepeatLimit = -1
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
