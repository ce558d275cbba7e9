package com.torsazo.hikage.widget.androidx.core.widget

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.torsazo.hikage.core.Hikage

/**
 * The [NestedScrollView] creation performer definition method.
 * @param lparams the layout params of creation and rely on the current performer you set.
 * @param id the tag of this view.
 * @param attr the attribute default style of this view.
 * @param init the single initialize of this view.
 * @param performer the child performer of this view, the default layout params is [FrameLayout.LayoutParams].
 * @return [NestedScrollView]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.NestedScrollView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: NestedScrollView.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): NestedScrollView = run {
    // The final layout params are resolved from this performer's context. The child performer
    // below uses FrameLayout.LayoutParams instead.
    val finalLP = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(NestedScrollView::class.java, id, attr, context).apply {
        // Layout params and init are applied before adding the view to the parent.
        layoutParams = finalLP.create()
        allocate(NestedScrollView::class.java, id, init)
        addToParentIfRequired(this)
    }
    // Children declared in performer are added to this view.
    hikage.newPerformer(FrameLayout.LayoutParams::class.java, view, true, null).apply(performer)
    // The view is returned only after the child performer block has run.
    view
}
