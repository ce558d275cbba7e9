package com.torsazo.hikage.widget.androidx.drawerlayout.widget

import android.view.View
import android.view.ViewGroup

import androidx.drawerlayout.widget.DrawerLayout

import com.torsazo.hikage.core.Hikage

/**
 * Establish a [DrawerLayout].
 * @param lparams the layout params of this view.
 * @param id the id of this view.
 * @param attr the attribute style of this view, default [View.NO_ID].
 * @param init the view initializer.
 * @param performer the layout performer.
 * @return [DrawerLayout].
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.DrawerLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = View.NO_ID,
    init: DrawerLayout.() -> Unit = {},
    performer: (Hikage.Performer<DrawerLayout.LayoutParams>) -> Unit = {}
): DrawerLayout = ViewGroup<DrawerLayout, DrawerLayout.LayoutParams>(lparams, id, attr, init, performer)
