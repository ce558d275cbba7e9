package com.torsazo.hikage.widget.com.google.android.material.textview

import android.view.ViewGroup
import androidx.annotation.AttrRes
import com.google.android.material.textview.MaterialTextView
import com.torsazo.hikage.core.Hikage

/**
 * 动态创建并构建一个 [MaterialTextView] 对象.
 * @param lparams 为 [MaterialTextView] 提供布局参数.
 * @param id [android.view.View.setId].
 * @param attr 默认类型的 style 属性.
 * @param init 响应创建完成.
 * @return [MaterialTextView]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MaterialTextView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @AttrRes attr: Int = -1,
    init: MaterialTextView.() -> Unit = {}
): MaterialTextView = View<MaterialTextView>(lparams, id, attr, init)
