/*
 * Gives Hikage layout code a SpringDotsIndicator builder, which forwards lparams, id, attr, init
 * and performer untouched to ViewGroup with SpringDotsIndicator as the view type.
 */
package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.dotsindicator

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.dotsindicator.SpringDotsIndicator

/**
 * Being inline, the init and performer lambdas are inlined at each call site, and the typed
 * SpringDotsIndicator result comes straight from ViewGroup.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.SpringDotsIndicator(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: SpringDotsIndicator.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): SpringDotsIndicator = ViewGroup<SpringDotsIndicator, ViewGroup.LayoutParams>(
    lparams = lparams,
    id = id,
    attr = attr,
    init = init,
    performer = performer
)
