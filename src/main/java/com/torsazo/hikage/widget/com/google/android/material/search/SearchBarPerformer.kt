package com.torsazo.hikage.widget.com.google.android.material.search

import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.search.SearchBar
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

/**
 * Create a required view which is [SearchBar].
 *
 * - View is added to the parent [Hikage.Performer.parent] by default,
 * unless you set [Hikage.Performer.attachToParent] to false.
 *
 * @param lparams LayoutParams
 * @param id view id, or null for an anonymous view.
 * @param attr attr of style for [context].
 * @param init configures the created view, performers are not allowed in it.
 * @receiver get related [Hikage] performer with generic [LayoutParams].
 * @param performer get a [Hikage.Performer] from [SearchBar] view to do something.
 * @return instance of view.
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.SearchBar(
    lparams: Hikage.LayoutParams? = null, id: String? = null,
    @AttrRes attr: Int = -1, init: (SearchBar.() -> Unit) = {},
    performer: (Hikage.Performer<Toolbar.LayoutParams>.() -> Unit) = {}
): SearchBar {
    // The outer performer's layout params class decides the params; the toolbar params used by
    // children are applied later.
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(SearchBar::class.java, id, attr, context)
    view.layoutParams = layoutParams.create()
    // Any view created by a performer inside init would change the view count.
    val viewCount = hikage.views.size
    view.init()
    if (hikage.views.size != viewCount) throw PerformerException(
        "Performers are not allowed to appear in ${SearchBar::class.java.name} DSL creation process."
    )
    // Counting happens only after init succeeds, so a rejected view never takes up the single root
    // slot.
    provideCount++
    if (provideCount > 1)
        // A second view is allowed only when it has a parent to attach to; without one, only the
        // first provided view can act as the root.
        if (parent == null || !attachToParent) throw ProvideException(
            "Provide view ${SearchBar::class.java}(${if (id == null) "<anonymous>" else "\"$id\""}) failed. " +
                    "${if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false"}, " +
                    "you can only provide one view for the root view."
        )
    addToParentIfRequired(view)
    // The child performer runs only after this view is attached, so children are built inside a
    // view already placed in its parent; nested views use toolbar layout params.
    hikage.newPerformer(
        lpClass = Toolbar.LayoutParams::class.java,
        provider = view, attachView = true, null
    ).performer()
    // The returned view already holds any children added by the child performer.
    return view
}
