package com.torsazo.hikage.widget.eightbitlab.com.blurview

import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import eightbitlab.com.blurview.BlurView

// Creates the view, runs [init] on it and hands its children to [performer].
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.BlurView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: BlurView.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): BlurView {
    // Like BlurTarget, children receive FrameLayout.LayoutParams; the view is returned so callers
    // can keep a reference after building.
    return ViewGroup<BlurView, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
}
