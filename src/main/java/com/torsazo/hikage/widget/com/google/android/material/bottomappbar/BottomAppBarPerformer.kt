package com.torsazo.hikage.widget.com.google.android.material.bottomappbar

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomappbar.BottomAppBar
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

/**
 * Provide a BottomAppBar layout.
 *
 * ### Requires the Material Components dependency for this component.
 *
 * Do not create other views inside [init], this will cause [PerformerException] calling.
 * @see androidx.appcompat.widget.Toolbar
 * @see com.google.android.material.bottomappbar.BottomAppBar
 * @param LP the type of it layout params, must be a subclass of [ViewGroup.LayoutParams].
 * @param lparams layout parameters, default is null.
 * @param id the alias of this provide, you can get it later. default is null.
 * @param attr style attribute, default is -1.
 * @param init initialize this [BottomAppBar], use the receiver to perform attributes.
 * @param performer performer attr for [BottomAppBar], support type is [Hikage.Performer].
 * @return [BottomAppBar]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.BottomAppBar(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: BottomAppBar.() -> Unit = {},
    performer: Hikage.Performer<Toolbar.LayoutParams>.() -> Unit = {},
): BottomAppBar = ViewGroup<BottomAppBar, Toolbar.LayoutParams>(lparams, id, attr, init, performer)
