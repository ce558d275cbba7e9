package com.torsazo.hikage.widget.androidx.appcompat.widget

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.torsazo.hikage.core.Hikage

/**
 * Create a [AppCompatCheckBox] widget.
 * @param lparams the [Hikage.LayoutParams] for this [AppCompatCheckBox].
 * @param id the id string for this [AppCompatCheckBox], you can use it to identify this control.
 * @param attr the attribute value for this [AppCompatCheckBox].
 * @param init the initializer applied to this [AppCompatCheckBox].
 * @return [AppCompatCheckBox].
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppCompatCheckBox(
    lparams: Hikage.LayoutParams? = null, id: String? = null,
    attr: Int = -1, init: AppCompatCheckBox.() -> Unit = {}
) = View<AppCompatCheckBox>(lparams, id, attr, init)
