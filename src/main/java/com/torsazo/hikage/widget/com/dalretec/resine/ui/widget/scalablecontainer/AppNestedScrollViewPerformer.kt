package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView

/**
 * Define a [AppNestedScrollView] view via DSL function.
 * @param lparams default use the [LP] and outside [AppNestedScrollView].
 * @param id default is no specified.
 * @param attr default value is -1, optional.
 * @param init for [AppNestedScrollView] initialization configs area.
 * @param performer for define child views based on this [ViewGroup].
 * @return [AppNestedScrollView]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppNestedScrollView(lparams: Hikage.LayoutParams? = null, id: String? = null, attr: Int = -1, init: AppNestedScrollView.() -> Unit = {}, performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}) = ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
