/*
 * Builds a NavigationRailView in the Hikage performer DSL and returns it. Layout params come from
 * the calling performer, then the view is created and configured by the caller's init block. After
 * that it is checked twice: init may not create views, and only one view may be provided when
 * there is no usable parent. The view is then added to its parent when required, and the nested
 * performer block runs in a child performer built on it.
 */
package com.torsazo.hikage.widget.com.google.android.material.navigationrail

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

fun <LP: ViewGroup.LayoutParams> Hikage.Performer<LP>.NavigationRailView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: com.google.android.material.navigationrail.NavigationRailView.() -> Unit = {},
    performer: (Hikage.Performer<FrameLayout.LayoutParams>).() -> Unit = {}
): com.google.android.material.navigationrail.NavigationRailView {
    val params = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(com.google.android.material.navigationrail.NavigationRailView::class.java, id, attr, context)
    view.layoutParams = params.create()
    val viewName = com.google.android.material.navigationrail.NavigationRailView::class.java.name
    // The count is taken before init, so any view created inside init shows up as a change in
    // size.
    val viewCount = hikage.views.size
    view.init()
    // The init block must not create further views.
    if (hikage.views.size != viewCount)
        throw PerformerException("Performers are not allowed to appear in $viewName DSL creation process.")
    provideCount++
    if (provideCount > 1 && (parent == null || !attachToParent)) {
        val viewId = id?.let { "\"$it\"" } ?: "<anonymous>"
        val reason = if (parent == null) "No parent view group found"
        else "Parent view group declares attachToParent = false"
        throw ProvideException(
            "Provide view ${com.google.android.material.navigationrail.NavigationRailView::class.java}($viewId) failed. " +
                "$reason, you can only provide one view for the root view."
        )
    }
    addToParentIfRequired(view)
    // Nested DSL calls inside performer get FrameLayout.LayoutParams and are built under this
    // view.
    hikage.newPerformer(FrameLayout.LayoutParams::class.java, view, true, null).performer()
    return view
}
