package com.torsazo.hikage.widget.android.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

/**
 * The performer of [FrameLayout] widget.
 * @param lparams the layout params of the current view, this is optional, you can leave it blank.
 * @param id the id of the current view, this is optional, you can leave it blank.
 * @param attr the style of the current view, this is optional, you can leave it blank.
 * @param init initialize the current view.
 * @param performer use the current view's children performer.
 * @return [FrameLayout]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.FrameLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = View.NO_ID,
    init: FrameLayout.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): FrameLayout {
    // Layout params are resolved before the view exists, so any conversion failure surfaces before
    // a view is created.
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val result = hikage.createView(FrameLayout::class.java, id, attr, context)
    result.layoutParams = layoutParams.create()
    val viewName = FrameLayout::class.java.name
    // Snapshot of the registered view count, compared after init to detect nested performers.
    val initViewCount = hikage.views.size
    result.init()
    // Any view added while running init means a performer was used inside it.
    val hasErrorPerformer = hikage.views.size != initViewCount
    if (hasErrorPerformer) throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    // Registration runs only after init passed the nested-performer check, so a rejected view is
    // never provided.
    startProvide(id, FrameLayout::class.java, result)
    addToParentIfRequired(result)
    // Children are built after this view is attached, so they see a parent already in the tree.
    performer(
        hikage.newPerformer(
            FrameLayout.LayoutParams::class.java,
            result,
            true,
            null
        )
    )
    // Returned after all children were added by the performer block.
    return result
}
