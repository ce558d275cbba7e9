package com.torsazo.hikage.widget.com.google.android.material.slider

import android.view.ViewGroup
import com.google.android.material.slider.Slider
import com.torsazo.hikage.core.Hikage

/**
 * 快速创建 [Slider]
 *
 * 请参考 [Hikage.Performer.View] 函数获取更多内容
 *
 * @param lparams 布局属性
 * @param id 视图 ID，不填写则为匿名视图
 * @param attr 请查看 [Hikage.createView]
 * @param init 初始化代码块
 * @return [Slider]
 */
public inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.Slider(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    crossinline init: Slider.() -> Unit = {}
): Slider = View<Slider>(
    lparams = lparams,
    id = id,
    attr = attr,
    init = init
)
