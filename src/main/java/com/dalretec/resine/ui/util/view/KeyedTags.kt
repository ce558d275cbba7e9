package com.dalretec.resine.ui.util.view

import android.view.View
import androidx.core.view.allViews

/**
 * The first view, this one or a descendant, whose tag under [key] equals [tag], as [T]; null when
 * there is none or it is not a [T].
 */
inline fun <reified T> View.findViewWithKeyedTagAs(key: Int, tag: Any): T? =
    allViews.firstOrNull { it.getTag(key) == tag } as? T
