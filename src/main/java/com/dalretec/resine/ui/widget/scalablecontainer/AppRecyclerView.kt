package com.dalretec.resine.ui.widget.scalablecontainer

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.withStyledAttributes
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.resine.R

/**
 * A list for round screens. With autoFocusRV it takes focus when attached, so rotary input
 * scrolls it; lists that leave the focus to their scroll container turn their focusability off
 * after creation. The spring flags act as [applySpring] tells.
 */
class AppRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var autoFocus = true

    var springEnabledAtStart = true
        set(value) {
            field = value
            // Each setter passes both flags, so changing one end keeps the other end's setting.
            applySpring(value, springEnabledAtEnd)
        }

    var springEnabledAtEnd = true
        set(value) {
            field = value
            applySpring(springEnabledAtStart, value)
        }

    init {
        context.withStyledAttributes(attrs, R.styleable.AppRecyclerView) {
            autoFocus = getBoolean(R.styleable.AppRecyclerView_autoFocusRV, true)
            // These assignments go through the setters, which applies overScrollMode at once.
            springEnabledAtStart = getBoolean(R.styleable.AppRecyclerView_springEnableStart, true)
            springEnabledAtEnd = getBoolean(R.styleable.AppRecyclerView_springEnableEnd, true)
        }
        // When autoFocus is off, the list stays unfocusable in touch mode and never requests focus
        // on attach.
        if (autoFocus) isFocusableInTouchMode = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Takes focus on every attach, even when another view holds it; ScrollContainer checks
        // first.
        if (autoFocus) requestFocus()
    }
}
