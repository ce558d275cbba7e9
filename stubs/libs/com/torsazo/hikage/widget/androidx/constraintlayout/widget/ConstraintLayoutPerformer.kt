/* Stand-in for the Hikage view DSL's ConstraintLayout performer, which no registry serves. */
package com.torsazo.hikage.widget.androidx.constraintlayout.widget

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.core.Hikage

/** Adds a ConstraintLayout; children declared in performer get ConstraintLayout.LayoutParams. */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ConstraintLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ConstraintLayout.() -> Unit = {},
    performer: Hikage.Performer<ConstraintLayout.LayoutParams>.() -> Unit = {},
) = ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams, id, attr, init, performer)
