@file:JvmName("SwipeRefreshLayoutPerformer")

package com.torsazo.hikage.widget.androidx.swiperefreshlayout.widget

import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torsazo.hikage.core.Hikage

/**
 * Defines a new [SwipeRefreshLayout] and invokes [init] on this [SwipeRefreshLayout] for assignment or settings as a DSL block.
 * @param lparams [SwipeRefreshLayout]'s [Hikage.LayoutParams].
 * @param id [SwipeRefreshLayout]'s [String] id.
 * @param attr this view's attribute resource id.
 * @param init fill the initialization methods and assignment code block for this [SwipeRefreshLayout].
 * @param performer adds child views to this [SwipeRefreshLayout].
 * @return [SwipeRefreshLayout].
 */
public fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.SwipeRefreshLayout(lparams: Hikage.LayoutParams? = null, id: String? = null, attr: Int = -1, init: SwipeRefreshLayout.() -> Unit = {}, performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}): SwipeRefreshLayout =
    ViewGroup<SwipeRefreshLayout, ViewGroup.LayoutParams>(lparams, id, attr, init, performer)
