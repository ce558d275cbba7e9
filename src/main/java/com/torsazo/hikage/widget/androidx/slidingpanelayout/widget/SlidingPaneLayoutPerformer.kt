@file:JvmName("SlidingPaneLayoutPerformer")

package com.torsazo.hikage.widget.androidx.slidingpanelayout.widget

import android.view.ViewGroup
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.torsazo.hikage.core.Hikage

/**
 * Defines a new [SlidingPaneLayout] and invokes [init] on this [SlidingPaneLayout] for assignment or settings as a DSL block.
 * @param lparams [SlidingPaneLayout]'s [Hikage.LayoutParams].
 * @param id [SlidingPaneLayout]'s [String] id.
 * @param attr this view's attribute resource id.
 * @param init fill the initialization methods and assignment code block for this [SlidingPaneLayout].
 * @param performer adds child views to this [SlidingPaneLayout].
 * @return [SlidingPaneLayout].
 */
public fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.SlidingPaneLayout(lparams: Hikage.LayoutParams? = null, id: String? = null, attr: Int = -1, init: SlidingPaneLayout.() -> Unit = {}, performer: Hikage.Performer<SlidingPaneLayout.LayoutParams>.() -> Unit = {}): SlidingPaneLayout =
    ViewGroup<SlidingPaneLayout, SlidingPaneLayout.LayoutParams>(lparams, id, attr, init, performer)
