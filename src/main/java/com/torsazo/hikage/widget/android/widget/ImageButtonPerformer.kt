/*
 * Lets any Hikage.Performer, whatever its parent's layout-params type, declare an ImageButton
 * through the generic View call.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.ImageButton
import com.torsazo.hikage.core.Hikage

inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ImageButton(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ImageButton.() -> Unit = {},
) = View<ImageButton>(lparams, id, attr, init)
