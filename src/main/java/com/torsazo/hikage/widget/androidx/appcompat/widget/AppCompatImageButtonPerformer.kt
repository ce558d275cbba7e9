package com.torsazo.hikage.widget.androidx.appcompat.widget

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import com.torsazo.hikage.core.Hikage

/**
 * Create a [AppCompatImageButton] widget.
 * @param lparams the [Hikage.LayoutParams] for this [AppCompatImageButton].
 * @param id the id string for this [AppCompatImageButton], you can use it to identify this control.
 * @param attr the attribute value for this [AppCompatImageButton].
 * @param init the initializer applied to this [AppCompatImageButton].
 * @return [AppCompatImageButton].
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppCompatImageButton(
    lparams: Hikage.LayoutParams? = null, id: String? = null,
    attr: Int = -1, init: AppCompatImageButton.() -> Unit = {}
) = View<AppCompatImageButton>(lparams, id, attr, init)
