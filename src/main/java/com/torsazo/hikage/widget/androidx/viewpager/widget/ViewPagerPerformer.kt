package com.torsazo.hikage.widget.androidx.viewpager.widget

import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.viewpager.widget.ViewPager
import com.torsazo.hikage.core.Hikage

// Declares a ViewPager and provides a performer for its children.
inline fun <reified LPT : ViewGroup.LayoutParams> Hikage.Performer<LPT>.ViewPager(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null, @StyleRes attr: Int = -1,
    init: ViewPager.() -> Unit = {},
    performer: Hikage.Performer<ViewPager.LayoutParams>.() -> Unit = {}
): ViewPager = ViewGroup<ViewPager, ViewPager.LayoutParams>(lparams, id, attr, init, performer)
