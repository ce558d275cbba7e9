package com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.wearable

import android.view.ViewGroup
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout

// Creates the layout, runs [init] on it and hands its children to [performer].
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.BoxInsetLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: BoxInsetLayout.() -> Unit = {},
    performer: Hikage.Performer<BoxInsetLayout.LayoutParams>.() -> Unit = {}
): BoxInsetLayout {
    // The second type argument fixes the layout params children get, so the performer block builds
    // children with BoxInsetLayout.LayoutParams rather than the caller's LP type.
    return ViewGroup<BoxInsetLayout, BoxInsetLayout.LayoutParams>(lparams, id, attr, init, performer)
}
