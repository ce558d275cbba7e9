package com.torsazo.hikage.widget.android.widget

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridView
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

/**
 * The performer of [GridView] widget.
 * @param lparams the layout params of the current view, this is optional, you can leave it blank.
 * @param id the id of the current view, this is optional, you can leave it blank.
 * @param attr the style of the current view, this is optional, you can leave it blank.
 * @param init initialize the current view.
 * @param performer use the current view's children performer.
 * @return [GridView]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.GridView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = View.NO_ID,
    init: GridView.() -> Unit = {},
    performer: Hikage.Performer<AbsListView.LayoutParams>.() -> Unit = {}
): GridView {
    // Params come from the enclosing performer, not from GridView's own child params type.
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val result = hikage.createView(GridView::class.java, id, attr, context)
    result.layoutParams = layoutParams.create()
    val viewName = GridView::class.java.name
    // Count before init; a different count afterwards throws rather than keeping stray views.
    val initViewCount = hikage.views.size
    result.init()
    // Any view added while running init means a performer was used inside it.
    val hasErrorPerformer = hikage.views.size != initViewCount
    if (hasErrorPerformer) throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    // Registration happens only after the nested-performer check has passed.
    startProvide(id, GridView::class.java, result)
    addToParentIfRequired(result)
    // Child params are AbsListView.LayoutParams because GridView is an AbsListView, not a
    // FrameLayout.
    performer(
        hikage.newPerformer(
            AbsListView.LayoutParams::class.java,
            result,
            true,
            null
        )
    )
    // Children have already been built through the performer block when this returns.
    return result
}
