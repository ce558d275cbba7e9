package com.torsazo.hikage.widget.com.google.android.material.appbar

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException

/**
 * Provide a MaterialToolbar layout.
 *
 * ### Requires the Material Components dependency for this component.
 *
 * Do not create other views inside [init], this will cause [PerformerException] calling.
 * @see androidx.appcompat.widget.Toolbar
 * @param LP the type of it layout params, must be a subclass of [ViewGroup.LayoutParams].
 * @param lparams layout parameters, default is null.
 * @param id the alias of this provide, you can get it later. default is null.
 * @param attr style attribute, default is -1.
 * @param init initialize this [MaterialToolbar], use the receiver to perform attributes.
 * @param performer performer attr for [MaterialToolbar], support type is [Hikage.Performer].
 * @return [MaterialToolbar]
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MaterialToolbar(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: MaterialToolbar.() -> Unit = {},
    performer: Hikage.Performer<Toolbar.LayoutParams>.() -> Unit = {},
): MaterialToolbar = ViewGroup<MaterialToolbar, Toolbar.LayoutParams>(lparams, id, attr, init, performer)
