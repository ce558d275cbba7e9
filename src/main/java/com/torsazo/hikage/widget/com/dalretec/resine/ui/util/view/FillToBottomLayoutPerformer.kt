package com.torsazo.hikage.widget.com.dalretec.resine.ui.util.view

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.util.view.FillToBottomLayout

/**
 * Children added through performer get FrameLayout.LayoutParams, matching the FrameLayout type
 * argument passed to ViewGroup. Defaults mean no layout params, no id, attr of -1 and empty init
 * and performer blocks.
 */
inline fun <reified LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.FillToBottomLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: FillToBottomLayout.() -> Unit = {},
    noinline performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): FillToBottomLayout {
    // Creates the view, runs init without nested performers, then hands a child performer to the caller
    return ViewGroup<FillToBottomLayout, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
}
