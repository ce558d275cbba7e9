/*
 * Adds a Chronometer builder to any performer. It creates the view with the given id and style
 * attribute, applies init, and allows no nested performer calls inside init.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.Chronometer
import androidx.annotation.StyleRes
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.Chronometer(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @StyleRes attr: Int = -1,
    init: Chronometer.() -> Unit = {}
): Chronometer {
    val mLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    // The layout params are set on the view before init runs, so init can read them or overwrite
    // them.
    val mCurrentView = hikage.createView(Chronometer::class.java, id, attr, context).also { it.layoutParams = mLayoutParams.create() }
    // The init block must not create views through other performers.
    val viewCount = hikage.views.size
    mCurrentView.init()
    if (hikage.views.size != viewCount)
        throw PerformerException("Performers are not allowed to appear in ${Chronometer::class.java.name} DSL creation process.")
    // These calls run only after the count check passes, so a throwing init skips both of them.
    startProvide(id, Chronometer::class.java, mCurrentView)
    addToParentIfRequired(mCurrentView)
    return mCurrentView
}
