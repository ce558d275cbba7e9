/*
 * Builds a SwipeDownMenuLayout the same way as a single view, then opens a child performer whose
 * children get FrameLayout.LayoutParams. The init block only configures the container. Children
 * belong in the performer lambda, because views created during init raise PerformerException.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.views

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout

fun <LP: ViewGroup.LayoutParams> Hikage.Performer<LP>.SwipeDownMenuLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: SwipeDownMenuLayout.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {},
): SwipeDownMenuLayout {
    val lp = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val ui = hikage.createView(SwipeDownMenuLayout::class.java, id, attr, context)
    ui.layoutParams = lp.create()
    val oldSize = hikage.views.size
    ui.init()
    val uiName = SwipeDownMenuLayout::class.java.name
    if (hikage.views.size != oldSize) throw PerformerException("Performers are not allowed to appear in $uiName DSL creation process.")
    startProvide(id, SwipeDownMenuLayout::class.java, ui)
    addToParentIfRequired(ui)

    // The child performer is built from ui and FrameLayout.LayoutParams only after startProvide
    // and addToParentIfRequired have run for the container. With the default empty lambda, no
    // children are added.
    performer(hikage.newPerformer(FrameLayout.LayoutParams::class.java, ui, true, null))
    return ui
}
