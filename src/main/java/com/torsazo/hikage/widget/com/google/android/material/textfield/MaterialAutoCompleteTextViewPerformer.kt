/*
 * Builds a MaterialAutoCompleteTextView for a Hikage performer. It binds layout params, creates
 * and initialises the view, enforces the single-root rule, then passes the view to
 * addToParentIfRequired before returning it.
 */
package com.torsazo.hikage.widget.com.google.android.material.textfield

import android.view.ViewGroup
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.ProvideException

/**
 * [MaterialAutoCompleteTextView] - 创建新的视图并手动设置布局参数
 * @param [lparams] 视图布局参数 - 默认不创建布局参数
 * @param [id] 视图 ID - 默认空
 * @param [attr] 视图样式和布局属性 - 默认不加载
 * @param [init] 进行视图初始化操作
 * @return [MaterialAutoCompleteTextView]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.MaterialAutoCompleteTextView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: MaterialAutoCompleteTextViewProvider = {}
): MaterialAutoCompleteTextView {
    val lpBinder = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(MaterialAutoCompleteTextView::class.java, id, attr, context)
    view.layoutParams = lpBinder.create()
    hikage.restrictedFlattenLevelExecutor(MaterialAutoCompleteTextView::class.java) { view.init() }
    provideCount++
    if (provideCount > 1 && (parent == null || attachToParent.not()))
        throw ProvideException(
            "Provide view ${MaterialAutoCompleteTextView::class.java}(${id?.let { "\"$it\"" } ?: "<anonymous>"}) failed. " +
                (if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false") +
                ", you can only provide one view for the root view."
        )
    addToParentIfRequired(view)
    return view
}
