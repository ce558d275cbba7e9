package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.views

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.views.AppButton

// Builds an [AppButton] through the performer's generic view builder.
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppButton(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: AppButton.() -> Unit = {}
): AppButton = View<AppButton>(lparams, id, attr, init)
