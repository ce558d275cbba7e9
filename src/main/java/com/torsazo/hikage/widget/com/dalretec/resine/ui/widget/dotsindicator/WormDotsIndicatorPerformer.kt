/*
 * Exposes WormDotsIndicator to the Hikage builder, delegating all five arguments to ViewGroup with
 * WormDotsIndicator as the view type.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.dotsindicator

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.dotsindicator.WormDotsIndicator

/**
 * Children declared in the performer block get plain ViewGroup.LayoutParams, while attr defaults
 * to -1 and reaches ViewGroup unchanged.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.WormDotsIndicator(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: WormDotsIndicator.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): WormDotsIndicator = ViewGroup<WormDotsIndicator, ViewGroup.LayoutParams>(
    lparams = lparams,
    id = id,
    attr = attr,
    init = init,
    performer = performer
)
