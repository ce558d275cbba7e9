package com.torsazo.hikage.widget.com.google.android.material.button

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.google.android.material.button.MaterialButtonToggleGroup
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

/**
 * Create a new [MaterialButtonToggleGroup] by the declared [id].
 * @receiver [Hikage.Performer] in current performer.
 * @param lparams the [Hikage.LayoutParams] of this view.
 * @param id the id of this view, may be null.
 * @param attr the style attribute id of this view, the value of this id should be defined in `<attr format="reference"/>`
 * @param init the Hikage [init] function.
 * @param performer the Hikage [Hikage.Performer] for the children of this view group.
 * @return the [MaterialButtonToggleGroup] view instance.
 * @throws PerformerException if performers appear in the [init] creation process.
 * @throws ProvideException if more than one view is provided without a parent view group attached to.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MaterialButtonToggleGroup(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @AttrRes attr: Int = -1,
    init: MaterialButtonToggleGroup.() -> Unit = {},
    performer: Hikage.Performer<LinearLayout.LayoutParams>.() -> Unit = {},
) = ViewGroup<MaterialButtonToggleGroup, LinearLayout.LayoutParams>(lparams, id, attr, init, performer)
