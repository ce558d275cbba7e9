/*
 * Builds a DatePicker in the same steps as a single view, then opens a child performer whose
 * parent is the picker. Nested DSL calls in the performer block therefore build
 * FrameLayout.LayoutParams. The init block may not create views, but the performer block runs
 * after that check and may.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.DatePicker(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @StyleRes attr: Int = -1,
    init: DatePicker.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): DatePicker {
    val mLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val mCurrentView = hikage.createView(DatePicker::class.java, id, attr, context).also { it.layoutParams = mLayoutParams.create() }
    // The init block must not create views through other performers.
    val viewCount = hikage.views.size
    mCurrentView.init()
    if (hikage.views.size != viewCount)
        throw PerformerException("Performers are not allowed to appear in ${DatePicker::class.java.name} DSL creation process.")
    startProvide(id, DatePicker::class.java, mCurrentView)
    addToParentIfRequired(mCurrentView)
    // The child performer starts only after the picker has been provided and passed to
    // addToParentIfRequired. Any children are created after their parent is set up.
    hikage.newPerformer(
        params = FrameLayout.LayoutParams::class.java,
        parent = mCurrentView,
        isHolder = true
    ).performer()
    return mCurrentView
}
