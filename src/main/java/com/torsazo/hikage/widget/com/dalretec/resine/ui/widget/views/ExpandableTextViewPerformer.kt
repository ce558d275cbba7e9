package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.views

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.views.ExpandableTextView

// Builds an [ExpandableTextView] and hands a child performer to [performer] for its children.
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ExpandableTextView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ExpandableTextView.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): ExpandableTextView = ViewGroup<ExpandableTextView, ViewGroup.LayoutParams>(lparams, id, attr, init, performer)
