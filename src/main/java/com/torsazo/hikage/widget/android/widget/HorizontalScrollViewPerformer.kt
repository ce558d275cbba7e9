package com.torsazo.hikage.widget.android.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

/**
 * The performer of [HorizontalScrollView] widget.
 * @param lparams the layout params of the current view, this is optional, you can leave it blank.
 * @param id the id of the current view, this is optional, you can leave it blank.
 * @param attr the style of the current view, this is optional, you can leave it blank.
 * @param init initialize the current view.
 * @param performer use the current view's children performer.
 * @return [HorizontalScrollView]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.HorizontalScrollView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = View.NO_ID,
    init: HorizontalScrollView.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): HorizontalScrollView {
    // The scroll view's own params come from its parent performer, independent of its child params
    // type.
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val result = hikage.createView(HorizontalScrollView::class.java, id, attr, context)
    result.layoutParams = layoutParams.create()
    val viewName = HorizontalScrollView::class.java.name
    // Snapshot before init so views created inside init can be detected and rejected.
    val initViewCount = hikage.views.size
    result.init()
    // Any view added while running init means a performer was used inside it.
    val hasErrorPerformer = hikage.views.size != initViewCount
    if (hasErrorPerformer) throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    // Provided only after the check, so no id is registered for a view that threw.
    startProvide(id, HorizontalScrollView::class.java, result)
    addToParentIfRequired(result)
    // Children use FrameLayout.LayoutParams, since HorizontalScrollView extends FrameLayout; the
    // performer block builds them after this view is attached.
    performer(
        hikage.newPerformer(
            FrameLayout.LayoutParams::class.java,
            result,
            true,
            null
        )
    )
    // Returned attached and with its children already built.
    return result
}
