package com.torsazo.hikage.widget.eightbitlab.com.blurview

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import eightbitlab.com.blurview.BlurTarget

// Creates the view, runs [init] on it and hands its children to [performer].
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.BlurTarget(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: BlurTarget.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): BlurTarget {
    // Children are typed with FrameLayout.LayoutParams, not a BlurTarget-specific class; lparams,
    // id and attr pass through unchanged, with attr defaulting to -1.
    return ViewGroup<BlurTarget, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
}
