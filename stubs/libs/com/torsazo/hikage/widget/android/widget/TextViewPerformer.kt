/* Stand-in for the Hikage view DSL's TextView performer, which no registry serves. */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.TextView
import com.torsazo.hikage.core.Hikage

/** Adds a TextView; init configures it and must not declare other views. */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.TextView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: TextView.() -> Unit = {},
) = View<TextView>(lparams, id, attr, init)
