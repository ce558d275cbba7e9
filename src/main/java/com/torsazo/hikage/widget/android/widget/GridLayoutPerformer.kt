package com.torsazo.hikage.widget.android.widget

import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

/**
 * The performer of [GridLayout] widget.
 * @param lparams the layout params of the current view, this is optional, you can leave it blank.
 * @param id the id of the current view, this is optional, you can leave it blank.
 * @param attr the style of the current view, this is optional, you can leave it blank.
 * @param init initialize the current view.
 * @param performer use the current view's children performer.
 * @return [GridLayout]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.GridLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = View.NO_ID,
    init: GridLayout.() -> Unit = {},
    performer: Hikage.Performer<GridLayout.LayoutParams>.() -> Unit = {}
): GridLayout {
    // Parent layout params are resolved first, from the enclosing performer's current view and
    // class.
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val result = hikage.createView(GridLayout::class.java, id, attr, context)
    result.layoutParams = layoutParams.create()
    val viewName = GridLayout::class.java.name
    // Snapshot taken right before init; any change afterwards means init created views.
    val initViewCount = hikage.views.size
    result.init()
    // Any view added while running init means a performer was used inside it.
    val hasErrorPerformer = hikage.views.size != initViewCount
    if (hasErrorPerformer) throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    // Provided only once init has been checked, so an id never maps to a rejected view.
    startProvide(id, GridLayout::class.java, result)
    addToParentIfRequired(result)
    // Children receive GridLayout.LayoutParams, matching what GridLayout expects for its own
    // children.
    performer(
        hikage.newPerformer(
            GridLayout.LayoutParams::class.java,
            result,
            true,
            null
        )
    )
    // The grid is already attached to its parent and filled by the time it is returned.
    return result
}
