/*
 * Builds a MaterialDivider for the Hikage performer DSL. Layout params are resolved from the
 * performer's state, and the view is created and set up by the caller's init block. It is then
 * checked for nesting and the single-root rule before going to addToParentIfRequired.
 */
package com.torsazo.hikage.widget.com.google.android.material.divider

import android.view.ViewGroup
import com.google.android.material.divider.MaterialDivider
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MaterialDivider(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: MaterialDivider.() -> Unit = {}
): MaterialDivider {
    val actualLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    // Layout params are assigned before init runs, so the init block can read or replace them.
    val view = hikage.createView(MaterialDivider::class.java, id, attr, context).also {
        it.layoutParams = actualLayoutParams.create()
    }
    val viewName = MaterialDivider::class.java.name
    // Views held by hikage are counted here so that the count can be compared after init.
    val lastViewCount = hikage.views.size
    init(view)
    // Any view added while running init means a performer was nested inside it.
    if (hikage.views.size != lastViewCount)
        throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    // The first provided view is allowed even without a parent, but any later one needs a parent
    // with attachToParent set. For example, a second divider at the root throws here.
    provideCount++
    if (provideCount > 1 && (parent == null || !attachToParent)) {
        val actualId = if (id == null) "<anonymous>" else "\"$id\""
        val parentReason = if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false"
        throw ProvideException("Provide view ${MaterialDivider::class.java}($actualId) failed. ${parentReason}, you can only provide one view for the root view.")
    }
    addToParentIfRequired(view)
    return view
}
