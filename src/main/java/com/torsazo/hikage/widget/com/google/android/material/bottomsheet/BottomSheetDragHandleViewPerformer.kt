package com.torsazo.hikage.widget.com.google.android.material.bottomsheet

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.torsazo.hikage.core.Hikage

/** 創建 [android.view.View] - [BottomSheetDragHandleView] 實例的執行者，返回 [BottomSheetDragHandleView] 實例 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.BottomSheetDragHandleView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: BottomSheetDragHandleView.() -> Unit = {}
): BottomSheetDragHandleView = View<BottomSheetDragHandleView>(lparams, id, attr, init)
