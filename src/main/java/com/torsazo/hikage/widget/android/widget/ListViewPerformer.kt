/*
 * Lets any Hikage.Performer declare a ListView container, passing lparams, id, attr, init and
 * performer to the generic ViewGroup call.
 */
package com.torsazo.hikage.widget.android.widget

import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.torsazo.hikage.core.Hikage

/**
 * The nested performer uses AbsListView.LayoutParams, which ListView takes from its superclass
 * AbsListView.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.ListView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: ListView.() -> Unit = {},
    performer: Hikage.Performer<AbsListView.LayoutParams>.() -> Unit = {},
) = ViewGroup<ListView, AbsListView.LayoutParams>(lparams, id, attr, init, performer)
