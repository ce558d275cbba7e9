/*
 * Lets any Hikage.Performer declare a LinearLayout container by passing all five arguments
 * unchanged to the generic ViewGroup call.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.LinearLayout
import com.torsazo.hikage.core.Hikage

/**
 * The nested performer is typed with LinearLayout.LayoutParams, whatever LP the caller's performer
 * uses.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.LinearLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: LinearLayout.() -> Unit = {},
    performer: Hikage.Performer<LinearLayout.LayoutParams>.() -> Unit = {},
) = ViewGroup<LinearLayout, LinearLayout.LayoutParams>(lparams, id, attr, init, performer)
