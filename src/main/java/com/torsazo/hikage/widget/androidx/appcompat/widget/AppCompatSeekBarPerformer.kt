package com.torsazo.hikage.widget.androidx.appcompat.widget

import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatSeekBar
import com.torsazo.hikage.core.Hikage

/**
 * [AppCompatSeekBar] 提供器.
 *
 * [android.widget.SeekBar] 的增强版本.
 *
 * @param LP 指定将要创建的 [View] 适配的 [ViewGroup.LayoutParams] 类型.
 * @param lparams 设置 [View] 的布局参数 [ViewGroup.LayoutParams], 可空.
 * @param id 设置 [View] 的 ID (这个值用于寻找视图对象, 如果未指定, 则此视图无法寻找), 可空.
 * @param attr 指定 [View] 的样式 (不指定则使用默认样式).
 * @param init 设置 [View] 的参数.
 * @return 创建的视图.
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppCompatSeekBar(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @AttrRes attr: Int = -1,
    init: AppCompatSeekBar.() -> Unit = {}
) = View<AppCompatSeekBar>(lparams, id, attr, init)
