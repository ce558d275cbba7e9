/*
 * Builds a TextInputEditText for a Hikage performer, following the same create, initialise,
 * count-check and attach order as the sibling performer functions.
 */
package com.torsazo.hikage.widget.com.google.android.material.textfield

import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.ProvideException

/**
 * [TextInputEditText] - 创建新的视图并手动设置布局参数
 * @param [lparams] 视图布局参数 - 默认不创建布局参数
 * @param [id] 视图 ID - 默认空
 * @param [attr] 视图样式和布局属性 - 默认不加载
 * @param [init] 进行视图初始化操作
 * @return [TextInputEditText]
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.TextInputEditText(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    attr: Int = -1,
    init: TextInputEditTextProvider = {}
): TextInputEditText {
    val lpBinder = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    val view = hikage.createView(TextInputEditText::class.java, id, attr, context)
    view.layoutParams = lpBinder.create()
    // init is not called directly but through restrictedFlattenLevelExecutor, keyed by the
    // TextInputEditText class.
    hikage.restrictedFlattenLevelExecutor(TextInputEditText::class.java) { view.init() }
    provideCount++
    if (provideCount > 1 && (parent == null || attachToParent.not()))
        // The throw comes before addToParentIfRequired, so a rejected view is never passed to it
        // and nothing is returned.
        throw ProvideException(
            "Provide view ${TextInputEditText::class.java}(${id?.let { "\"$it\"" } ?: "<anonymous>"}) failed. " +
                (if (parent == null) "No parent view group found" else "Parent view group declares attachToParent = false") +
                ", you can only provide one view for the root view."
        )
    // Reached only when the count check passed; the same view instance is then returned to the
    // caller.
    addToParentIfRequired(view)
    return view
}
