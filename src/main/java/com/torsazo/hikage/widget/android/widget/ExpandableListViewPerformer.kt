/*
 * Builds an ExpandableListView and then runs the performer block in a child performer parented to
 * that list view. Views created there get AbsListView.LayoutParams, whatever LP the outer
 * performer uses. Only init is checked for view creation. The performer block is meant to add
 * views.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import androidx.annotation.StyleRes
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ExpandableListView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @StyleRes attr: Int = -1,
    init: ExpandableListView.() -> Unit = {},
    performer: Hikage.Performer<AbsListView.LayoutParams>.() -> Unit = {}
): ExpandableListView {
    val mLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val mCurrentView = hikage.createView(ExpandableListView::class.java, id, attr, context).also { it.layoutParams = mLayoutParams.create() }
    // The init block must not create views through other performers.
    val viewCount = hikage.views.size
    mCurrentView.init()
    if (hikage.views.size != viewCount)
        throw PerformerException("Performers are not allowed to appear in ${ExpandableListView::class.java.name} DSL creation process.")
    startProvide(id, ExpandableListView::class.java, mCurrentView)
    addToParentIfRequired(mCurrentView)
    // The child params class is fixed to AbsListView.LayoutParams here and does not depend on LP.
    hikage.newPerformer(
        params = AbsListView.LayoutParams::class.java,
        parent = mCurrentView,
        isHolder = true
    ).performer()
    // The list view itself is returned, not any view created in the performer block.
    return mCurrentView
}
