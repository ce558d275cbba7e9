/*
 * Builds an ArcLayout and takes its layout params from the calling performer. It runs init under a
 * guard that throws if the registered view count changes, then provides and attaches the view.
 * Last, it runs the performer lambda, so children are declared with ArcLayout.LayoutParams.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.wearable

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.dalretec.resine.ui.widget.wearable.ArcLayout

fun <LP: ViewGroup.LayoutParams> Hikage.Performer<LP>.ArcLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ArcLayout.() -> Unit = {},
    performer: Hikage.Performer<ArcLayout.LayoutParams>.() -> Unit = {},
): ArcLayout {
    val lp = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val ui = hikage.createView(ArcLayout::class.java, id, attr, context)
    ui.layoutParams = lp.create()
    val oldSize = hikage.views.size
    ui.init()
    val uiName = ArcLayout::class.java.name
    if (hikage.views.size != oldSize) throw PerformerException("Performers are not allowed to appear in $uiName DSL creation process.")
    startProvide(id, ArcLayout::class.java, ui)
    addToParentIfRequired(ui)

    // Children get ArcLayout's own LayoutParams class instead of the enclosing performer's LP
    // type.
    performer(hikage.newPerformer(ArcLayout.LayoutParams::class.java, ui, true, null))
    return ui
}
