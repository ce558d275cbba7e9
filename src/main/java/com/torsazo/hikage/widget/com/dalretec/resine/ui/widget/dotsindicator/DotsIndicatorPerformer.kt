/*
 * Adds a DotsIndicator entry to the Hikage layout builder by passing every argument unchanged to
 * the performer's generic ViewGroup call.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.dotsindicator

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.dotsindicator.DotsIndicator

/**
 * The nested performer is typed with plain ViewGroup.LayoutParams, whatever LP the caller uses,
 * and empty default lambdas let callers omit either block.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.DotsIndicator(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: DotsIndicator.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): DotsIndicator = ViewGroup<DotsIndicator, ViewGroup.LayoutParams>(
    lparams = lparams,
    id = id,
    attr = attr,
    init = init,
    performer = performer
)
