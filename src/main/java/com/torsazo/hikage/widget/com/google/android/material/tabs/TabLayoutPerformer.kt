/*
 * Builds a TabLayout with the same steps as the other performer functions, then opens a nested
 * performer for its children, typed to FrameLayout.LayoutParams. The nested block runs only after
 * the TabLayout has passed the count check and addToParentIfRequired has been called for it.
 */
package com.torsazo.hikage.widget.com.google.android.material.tabs

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.ProvideException

/**
 * [TabLayout] - 创建新的视图并手动设置布局参数
 * @param [lparams] 视图布局参数 - 默认不创建布局参数
 * @param [id] - 视图 ID - 默认空
 * @param [attr] 视图样式和布局属性 - 默认不加载
 * @param [init] 进行视图初始化操作
 * @param [performer] 执行子 [TabLayout] DSL 块
 * @return [TabLayout]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.TabLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: TabLayoutProvider = {},
    performer: (Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit) = {}
): TabLayout {
    val lpBinder = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(TabLayout::class.java, id, attr, context)
    view.layoutParams = lpBinder.create()
    hikage.restrictedFlattenLevelExecutor(TabLayout::class.java) { view.init() }
    // The count rises before the check: on a root performer the first call makes it 1 and passes,
    // and a second makes it 2 and throws.
    provideCount++
    if (provideCount > 1 && (parent == null || attachToParent.not()))
        throw ProvideException(
            "Provide view ${TabLayout::class.java}(${id?.let { "\"$it\"" } ?: "<anonymous>"}) failed. " +
                (if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false") +
                ", you can only provide one view for the root view."
        )
    addToParentIfRequired(view)
    hikage.newPerformer(FrameLayout.LayoutParams::class.java, view, true, null).also(performer)
    return view
}
