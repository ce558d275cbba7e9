package com.torsazo.hikage.widget.com.google.android.material.textfield

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.google.android.material.textfield.TextInputLayout
import com.torsazo.hikage.core.Hikage

/**
 * 动态创建并构建一个 [TextInputLayout] 对象.
 * @param lparams 为 [TextInputLayout] 提供布局参数.
 * @param id [android.view.View.setId].
 * @param attr 默认类型的 style 属性.
 * @param init 响应创建完成.
 * @param performer 提供对 performer 的访问权.
 * @return [TextInputLayout]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.TextInputLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @AttrRes attr: Int = -1,
    init: TextInputLayout.() -> Unit = {},
    performer: Hikage.Performer<LinearLayout.LayoutParams>.() -> Unit = {}
): TextInputLayout = ViewGroup<TextInputLayout, LinearLayout.LayoutParams>(lparams, id, attr, init, performer)
