/*
 * Lets any Hikage.Performer declare an ImageSwitcher as a container, passing every argument
 * unchanged to the generic ViewGroup call.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import com.torsazo.hikage.core.Hikage

/**
 * The nested performer is typed with FrameLayout.LayoutParams, whatever LP the caller's performer
 * uses.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ImageSwitcher(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ImageSwitcher.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {},
) = ViewGroup<ImageSwitcher, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
