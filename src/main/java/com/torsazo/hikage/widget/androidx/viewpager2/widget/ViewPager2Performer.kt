package com.torsazo.hikage.widget.androidx.viewpager2.widget

import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.viewpager2.widget.ViewPager2
import com.torsazo.hikage.core.Hikage

// Declares a ViewPager2 and provides a performer for its children.
inline fun <reified LPT : ViewGroup.LayoutParams> Hikage.Performer<LPT>.ViewPager2(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null, @StyleRes attr: Int = -1,
    init: ViewPager2.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
): ViewPager2 = ViewGroup<ViewPager2, ViewGroup.LayoutParams>(lparams, id, attr, init, performer)
