package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.scalablecontainer.AppScrollView

/**
 * Define a [AppScrollView] view via DSL function.
 * @param lparams default use the [LP] and outside [AppScrollView].
 * @param id default is no specified.
 * @param attr default value is -1, optional.
 * @param init for [AppScrollView] initialization configs area.
 * @param performer for define child views based on this [ViewGroup].
 * @return [AppScrollView]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppScrollView(lparams: Hikage.LayoutParams? = null, id: String? = null, attr: Int = -1, init: AppScrollView.() -> Unit = {}, performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}) = ViewGroup<AppScrollView, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
