/*
 * Adds an EditText builder to any performer. It creates, configures, provides and attaches the
 * view, and rejects any init block that creates further views.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StyleRes
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.EditText(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @StyleRes attr: Int = -1,
    init: EditText.() -> Unit = {}
): EditText {
    // When lparams is null, from has only the performer's current, lpClass and parent to build the
    // params from.
    val mLayoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val mCurrentView = hikage.createView(EditText::class.java, id, attr, context).also { it.layoutParams = mLayoutParams.create() }
    // The init block must not create views through other performers.
    val viewCount = hikage.views.size
    mCurrentView.init()
    if (hikage.views.size != viewCount)
        throw PerformerException("Performers are not allowed to appear in ${EditText::class.java.name} DSL creation process.")
    // The id is passed to startProvide as well as to createView.
    startProvide(id, EditText::class.java, mCurrentView)
    addToParentIfRequired(mCurrentView)
    return mCurrentView
}
