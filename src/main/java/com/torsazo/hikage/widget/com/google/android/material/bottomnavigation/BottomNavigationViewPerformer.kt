package com.torsazo.hikage.widget.com.google.android.material.bottomnavigation

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsazo.hikage.core.Hikage

/** 創建 [android.view.View] - [BottomNavigationView] 實例的執行者，返回 [BottomNavigationView] 實例 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.BottomNavigationView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: BottomNavigationView.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): BottomNavigationView = ViewGroup<BottomNavigationView, FrameLayout.LayoutParams>(lparams, id, attr, init, performer)
