package com.dalretec.resine.ui.widget.scalablecontainer

import android.graphics.Rect
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Scale of a child once it is wholly out of sight.
 */
private const val MIN_SCALE = 0.8f

/**
 * The part of this view on screen, in window coordinates; empty while it is not shown.
 */
internal fun View.visibleRect() = Rect().also { getGlobalVisibleRect(it) }

/**
 * Shrinks a child toward [MIN_SCALE] by the share of it that lies outside [visible], as lists on
 * round screens do near their edges. A child taller than [visible] keeps full size: it can never
 * be wholly shown, and a list scales its own items.
 */
internal fun View.scaleByVisibleShare(visible: Rect) {
    // Placed from the parent, since the view's own location already carries its scale.
    val top = IntArray(2).also { (parent as View).getLocationInWindow(it) }[1] + this.top
    // Pixels of the child inside [visible]; zero when the child lies wholly outside it.
    val shown = (min(top + height, visible.bottom) - max(top, visible.top)).coerceAtLeast(0)
    // A child 100 px high with 60 px shown gets share 0.6 and scale 0.8 + 0.2 × 0.6 = 0.92. Zero
    // height counts as fully shown.
    val share = if (height == 0 || height > visible.height()) 1f else shown / height.toFloat()
    scaleX = MIN_SCALE + (1 - MIN_SCALE) * share
    scaleY = scaleX
}

/**
 * The spring flags in their plain form: with both ends off the container shows no overscroll
 * effect; with either on it keeps the platform's effect.
 */
internal fun View.applySpring(start: Boolean, end: Boolean) {
    // With IF_CONTENT_SCROLLS, content that fits shows no effect either.
    overScrollMode = if (start || end) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
}
