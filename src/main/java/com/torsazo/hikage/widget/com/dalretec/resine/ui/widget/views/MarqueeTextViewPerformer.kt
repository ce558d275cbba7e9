package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.views

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.views.MarqueeTextView

// Builds a [MarqueeTextView] through the performer's generic view builder.
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MarqueeTextView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: MarqueeTextView.() -> Unit = {}
): MarqueeTextView = View<MarqueeTextView>(lparams, id, attr, init)
