/* Stand-in for the Hikage view DSL's MaterialCardView performer, which no registry serves. */
package com.torsazo.hikage.widget.com.google.android.material.card

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.core.Hikage

/** Adds a MaterialCardView; children declared in performer get FrameLayout.LayoutParams. */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MaterialCardView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: MaterialCardView.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {},
) = ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
