/*
 * Adds a CheckedTextView builder to any performer. It builds layout params, creates the view and
 * runs the caller's init block. It then passes the view to startProvide and addToParentIfRequired
 * and returns it.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.annotation.StyleRes
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.CheckedTextView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @StyleRes attr: Int = -1,
    init: CheckedTextView.() -> Unit = {}
): CheckedTextView {
    val mLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val mCurrentView = hikage.createView(CheckedTextView::class.java, id, attr, context).also { it.layoutParams = mLayoutParams.create() }
    // The init block must not create views through other performers.
    val viewCount = hikage.views.size
    mCurrentView.init()
    // Example: if views.size is 3 before init and init calls another performer that adds a view,
    // the size is 4. Creation then throws before the view is provided or added.
    if (hikage.views.size != viewCount)
        throw PerformerException("Performers are not allowed to appear in ${CheckedTextView::class.java.name} DSL creation process.")
    startProvide(id, CheckedTextView::class.java, mCurrentView)
    addToParentIfRequired(mCurrentView)
    return mCurrentView
}
