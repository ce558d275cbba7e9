/*
 * Builds a TabItem inside a Hikage performer block by binding layout params from the performer's
 * current state, creating the view and running the init block. A count check then decides whether
 * another view may be provided before the view is handed to addToParentIfRequired and returned.
 */
package com.torsazo.hikage.widget.com.google.android.material.tabs

import android.view.ViewGroup
import com.google.android.material.tabs.TabItem
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.ProvideException

/**
 * [TabItem] — 创建新的视图并手动设置布局参数
 * @param [lparams] 视图布局参数 - 默认不创建布局参数
 * @param [id] 视图 ID - 默认空
 * @param [attr] 视图样式和布局属性 - 默认不加载
 * @param [init] 进行视图初始化操作
 * @return [TabItem]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.TabItem(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: TabItemProvider = {}
): TabItem {
    val lpBinder = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(TabItem::class.java, id, attr, context)
    // Params are assigned before init runs, so the init block sees them and any change it makes to
    // layoutParams is kept.
    view.layoutParams = lpBinder.create()
    hikage.restrictedFlattenLevelExecutor(TabItem::class.java) { view.init() }
    provideCount++
    if (provideCount > 1 && (parent == null || attachToParent.not()))
        throw ProvideException(
            "Provide view ${TabItem::class.java}(${id?.let { "\"$it\"" } ?: "<anonymous>"}) failed. " +
                (if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false") +
                ", you can only provide one view for the root view."
        )
    addToParentIfRequired(view)
    return view
}
