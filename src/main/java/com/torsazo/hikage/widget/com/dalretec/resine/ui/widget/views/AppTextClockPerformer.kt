package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.views

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.views.TextClock

// Builds a [TextClock] through the performer's generic view builder.
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppTextClock(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: TextClock.() -> Unit = {}
): TextClock = View<TextClock>(lparams, id, attr, init)
