package com.torsazo.hikage.widget.androidx.appcompat.widget

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.torsazo.hikage.core.Hikage

/**
 * Create a [AppCompatEditText] widget.
 * @param lparams the [Hikage.LayoutParams] for this [AppCompatEditText].
 * @param id the id string for this [AppCompatEditText], you can use it to identify this control.
 * @param attr the attribute value for this [AppCompatEditText].
 * @param init the initializer applied to this [AppCompatEditText].
 * @return [AppCompatEditText].
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppCompatEditText(
    lparams: Hikage.LayoutParams? = null, id: String? = null,
    attr: Int = -1, init: AppCompatEditText.() -> Unit = {}
) = View<AppCompatEditText>(lparams, id, attr, init)
