/*
 * Supplies a FloatingActionButton builder for the Hikage DSL. The view class drives createView and
 * the text of both exceptions. init configures the view, and the performer's provideCount and
 * attachToParent decide whether a further view may be provided.
 */
package com.torsazo.hikage.widget.com.google.android.material.floatingactionbutton

import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.FloatingActionButton(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: FloatingActionButton.() -> Unit = {}
): FloatingActionButton {
    val actualLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(FloatingActionButton::class.java, id, attr, context).also {
        it.layoutParams = actualLayoutParams.create()
    }
    val viewName = FloatingActionButton::class.java.name
    val lastViewCount = hikage.views.size
    // init runs once, on the created view that already has its layout params.
    init(view)
    // Any view added while running init means a performer was nested inside it.
    if (hikage.views.size != lastViewCount)
        throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    // The count is raised before the check, so it includes this view. With parent == null, a count
    // of 1 passes and a count of 2 throws.
    provideCount++
    if (provideCount > 1 && (parent == null || !attachToParent)) {
        val actualId = if (id == null) "<anonymous>" else "\"$id\""
        val parentReason = if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false"
        throw ProvideException("Provide view ${FloatingActionButton::class.java}($actualId) failed. ${parentReason}, you can only provide one view for the root view.")
    }
    addToParentIfRequired(view)
    // The instance configured by init is returned, so callers can keep a reference to it.
    return view
}
