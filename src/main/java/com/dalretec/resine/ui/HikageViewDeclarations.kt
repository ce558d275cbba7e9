package com.dalretec.resine.ui

import android.view.ViewGroup

import com.torsazo.hikage.core.Hikage
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/**
 * Creates a new [Banner] to be created and added to [this]. You can handle it in [performer] block.
 */
fun <LP : ViewGroup.LayoutParams, T, BA : BannerAdapter<T, *>> Hikage.Performer<LP>.Banner(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: Banner<T, BA>.() -> Unit = {},
    performer: Hikage.Performer<ViewGroup.LayoutParams>.() -> Unit = {}
) = ViewGroup<Banner<T, BA>, ViewGroup.LayoutParams>(lparams, id, attr, init, performer)
