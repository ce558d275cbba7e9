package com.torsazo.hikage.widget.androidx.appcompat.widget

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.torsazo.hikage.core.Hikage

/**
 * Create a [AppCompatCheckedTextView] widget.
 * @param lparams the [Hikage.LayoutParams] for this [AppCompatCheckedTextView].
 * @param id the id string for this [AppCompatCheckedTextView], you can use it to identify this control.
 * @param attr the attribute value for this [AppCompatCheckedTextView].
 * @param init the initializer applied to this [AppCompatCheckedTextView].
 * @return [AppCompatCheckedTextView].
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppCompatCheckedTextView(
    lparams: Hikage.LayoutParams? = null, id: String? = null,
    attr: Int = -1, init: AppCompatCheckedTextView.() -> Unit = {}
) = View<AppCompatCheckedTextView>(lparams, id, attr, init)
