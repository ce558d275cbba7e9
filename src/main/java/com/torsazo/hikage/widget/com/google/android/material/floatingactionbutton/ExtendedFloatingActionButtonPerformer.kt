/*
 * Creates an ExtendedFloatingActionButton through a Hikage performer. It resolves layout params
 * and creates the view by id and attr, then runs init. Nested performers are rejected and the
 * single-root rule is enforced before the view is attached if required.
 */
package com.torsazo.hikage.widget.com.google.android.material.floatingactionbutton

import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ExtendedFloatingActionButton(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ExtendedFloatingActionButton.() -> Unit = {}
): ExtendedFloatingActionButton {
    // Combines the caller's optional lparams with the performer's current state, layout params
    // class and parent. A null lparams leaves the choice entirely to from.
    val actualLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(ExtendedFloatingActionButton::class.java, id, attr, context).also {
        it.layoutParams = actualLayoutParams.create()
    }
    val viewName = ExtendedFloatingActionButton::class.java.name
    val lastViewCount = hikage.views.size
    init(view)
    // Any view added while running init means a performer was nested inside it.
    if (hikage.views.size != lastViewCount)
        throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    provideCount++
    if (provideCount > 1 && (parent == null || !attachToParent)) {
        // The error message shows the id in quotes, or <anonymous> when no id was given.
        val actualId = if (id == null) "<anonymous>" else "\"$id\""
        val parentReason = if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false"
        throw ProvideException("Provide view ${ExtendedFloatingActionButton::class.java}($actualId) failed. ${parentReason}, you can only provide one view for the root view.")
    }
    // Reached only after every check passes, so a rejected view is never handed to the parent
    // here.
    addToParentIfRequired(view)
    return view
}
