/*
 * Builds a LinearProgressIndicator in the Hikage performer DSL and returns it. It takes layout
 * params from the calling performer, creates the view and runs the caller's init block. It then
 * rejects views created during init and checks the performer's shared provideCount before adding
 * the view to its parent when required. There is no nested performer block.
 */
package com.torsazo.hikage.widget.com.google.android.material.progressindicator

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

fun <LP: ViewGroup.LayoutParams> Hikage.Performer<LP>.LinearProgressIndicator(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: com.google.android.material.progressindicator.LinearProgressIndicator.() -> Unit = {}
): com.google.android.material.progressindicator.LinearProgressIndicator {
    val params = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(com.google.android.material.progressindicator.LinearProgressIndicator::class.java, id, attr, context)
    view.layoutParams = params.create()
    val viewName = com.google.android.material.progressindicator.LinearProgressIndicator::class.java.name
    val viewCount = hikage.views.size
    view.init()
    // The init block must not create further views.
    if (hikage.views.size != viewCount)
        throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    provideCount++
    if (provideCount > 1 && (parent == null || !attachToParent)) {
        // An id of main appears in the message as "main" with quotes, and a null id appears as
        // <anonymous>.
        val viewId = id?.let { "\"$it\"" } ?: "<anonymous>"
        // With no parent, the message blames the missing parent; otherwise a parent exists but
        // attachToParent is false.
        val reason = if (parent == null) "No parent view group found"
        else "Parent view group declares attachToParent = false"
        throw ProvideException(
            "Provide view ${com.google.android.material.progressindicator.LinearProgressIndicator::class.java}($viewId) failed. " +
                "$reason, you can only provide one view for the root view."
        )
    }
    addToParentIfRequired(view)
    return view
}
