package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView

/**
 * Define a [AppRecyclerView] view via DSL function.
 * @param lparams default use the [LP] and outside [AppRecyclerView].
 * @param id default is no specified.
 * @param attr default value is -1, optional.
 * @param init for [AppRecyclerView] initialization configs area.
 * @param performer for define child views based on this [ViewGroup].
 * @return [AppRecyclerView]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppRecyclerView(lparams: Hikage.LayoutParams? = null, id: String? = null, attr: Int = -1, init: AppRecyclerView.() -> Unit = {}, performer: Hikage.Performer<RecyclerView.LayoutParams>.() -> Unit = {}) = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(lparams, id, attr, init, performer)
