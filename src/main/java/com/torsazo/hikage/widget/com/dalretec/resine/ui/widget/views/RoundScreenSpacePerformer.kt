/*
 * Builds a RoundScreenSpace inside a Hikage DSL. Its layout params are resolved from the current
 * performer and the optional lparams, and the caller's init block configures the view. The view is
 * then passed to startProvide and addToParentIfRequired.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.views

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.dalretec.resine.ui.widget.views.RoundScreenSpace

fun <LP: ViewGroup.LayoutParams> Hikage.Performer<LP>.RoundScreenSpace(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: RoundScreenSpace.() -> Unit = {},
): RoundScreenSpace {
    val lp = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val ui = hikage.createView(RoundScreenSpace::class.java, id, attr, context)
    ui.layoutParams = lp.create()
    // The registered view count is captured before init. If any view is created inside init, the
    // count grows and the check below throws.
    val oldSize = hikage.views.size
    ui.init()
    val uiName = RoundScreenSpace::class.java.name
    if (hikage.views.size != oldSize) throw PerformerException("Performers are not allowed to appear in $uiName DSL creation process.")
    startProvide(id, RoundScreenSpace::class.java, ui)
    addToParentIfRequired(ui)
    return ui
}
