package com.torsazo.hikage.widget.androidx.recyclerview.widget

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torsazo.hikage.core.Hikage

/**
 * Establish a [RecyclerView].
 * @param lparams the layout params of this view.
 * @param id the id of this view.
 * @param attr the attribute style of this view, default [View.NO_ID].
 * @param init the view initializer.
 * @param performer the layout performer.
 * @return [RecyclerView].
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.RecyclerView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = View.NO_ID,
    init: RecyclerView.() -> Unit = {},
    performer: (Hikage.Performer<RecyclerView.LayoutParams>) -> Unit = {}
): RecyclerView = ViewGroup<RecyclerView, RecyclerView.LayoutParams>(lparams, id, attr, init, performer)
