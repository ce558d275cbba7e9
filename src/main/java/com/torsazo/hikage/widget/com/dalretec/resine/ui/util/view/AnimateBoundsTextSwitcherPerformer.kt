package com.torsazo.hikage.widget.com.dalretec.resine.ui.util.view

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.util.view.AnimateBoundsTextSwitcher

/**
 * Declares a child of this performer, whatever its layout params type LP; children placed inside
 * get plain ViewGroup.LayoutParams, since that is the type argument passed to ViewGroup. The
 * reified LP requires an inline function, which is also why performer must be noinline to be
 * stored and passed on.
 */
inline fun <reified LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AnimateBoundsTextSwitcher(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: AnimateBoundsTextSwitcher.() -> Unit = {},
    noinline performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): AnimateBoundsTextSwitcher {
    // Creates the view, runs init without nested performers, then hands a child performer to the caller
    return ViewGroup<AnimateBoundsTextSwitcher, ViewGroup.LayoutParams>(lparams, id, attr, init, performer)
}
