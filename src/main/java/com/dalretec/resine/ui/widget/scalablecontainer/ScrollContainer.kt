package com.dalretec.resine.ui.widget.scalablecontainer

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.children
import com.dalretec.resine.R

/**
 * What [AppScrollView] and [AppNestedScrollView] share: their attributes (both styleables list
 * the same ones in the same order, so one set of indices reads either) and what those ask for.
 * With [animScale] the children of the content shrink as they scroll out of sight; with autoFocus
 * the container takes focus when attached and nothing else in its window holds it, so rotary input
 * scrolls it.
 */
internal class ScrollContainer(private val view: FrameLayout, attrs: AttributeSet?, styleable: IntArray) {

    /**
     * Checked on each scale pass. Turning it off stops further scaling, but children keep the
     * scale they already have.
     */
    var animScale = true
    private var autoFocus = true

    var springEnableStart = true
        set(value) {
            field = value
            view.applySpring(value, springEnableEnd)
        }

    var springEnableEnd = true
        set(value) {
            field = value
            view.applySpring(springEnableStart, value)
        }

    private val rescale = ViewTreeObserver.OnScrollChangedListener { scaleContent() }

    init {
        view.context.withStyledAttributes(attrs, styleable) {
            // AppScrollView indices serve AppNestedScrollView only while both styleables list
            // these attributes in the same order.
            animScale = getBoolean(R.styleable.AppScrollView_animScale, true)
            autoFocus = getBoolean(R.styleable.AppScrollView_autoFocus, true)
            springEnableStart = getBoolean(R.styleable.AppScrollView_springEnableStart, true)
            springEnableEnd = getBoolean(R.styleable.AppScrollView_springEnableEnd, true)
        }
        if (autoFocus) {
            view.isFocusableInTouchMode = true
            // The container takes focus before its children, so rotary input scrolls it rather
            // than going to a child.
            view.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
        // Layout changes also rescale, because new or resized content moves children without any
        // scroll event.
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> scaleContent() }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnScrollChangedListener(rescale)
                // Takes focus only if nothing in the window holds it, so a view already focused
                // elsewhere keeps focus.
                if (autoFocus && v.rootView.findFocus() == null) v.requestFocus()
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnScrollChangedListener(rescale)
            }
        })
    }

    private fun scaleContent() {
        if (!animScale) return
        val visible = view.visibleRect()
        (view.getChildAt(0) as? ViewGroup)?.children?.forEach { it.scaleByVisibleShare(visible) }
    }
}
