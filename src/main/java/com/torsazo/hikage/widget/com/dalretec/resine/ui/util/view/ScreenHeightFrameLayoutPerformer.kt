package com.torsazo.hikage.widget.com.dalretec.resine.ui.util.view

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.util.view.ScreenHeightFrameLayout

/**
 * Children added through performer get FrameLayout.LayoutParams, matching the FrameLayout type
 * argument passed to ViewGroup. Defaults mean no layout params, no id, attr of -1 and empty init
 * and performer blocks, so only the view itself is added.
 */
inline fun <reified LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ScreenHeightFrameLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ScreenHeightFrameLayout.() -> Unit = {},
    noinline performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): ScreenHeightFrameLayout {
    // Creates the view, runs init without nested performers, then hands a child performer to the caller
    return ViewGroup<ScreenHeightFrameLayout, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
}
