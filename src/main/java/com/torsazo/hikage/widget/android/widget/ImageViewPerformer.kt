/*
 * Lets any Hikage.Performer declare an ImageView, passing lparams, id, attr and init unchanged to
 * the generic View call.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.ImageView
import com.torsazo.hikage.core.Hikage

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ImageView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ImageView.() -> Unit = {},
) = View<ImageView>(lparams, id, attr, init)
