/*
 * Builds a CircularRevealCoordinatorLayout through the Hikage DSL. Layout params are resolved from
 * the caller's context and applied before the init block runs, so init sees them already set. The
 * hikage view list is checked to reject views created during init. provideCount limits a
 * parentless or non-attaching performer to a single provided view. Finally, a performer typed for
 * CoordinatorLayout.LayoutParams lays out the children.
 */
package com.torsazo.hikage.widget.com.google.android.material.circularreveal.coordinatorlayout

import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

/**
 * 创建 [CircularRevealCoordinatorLayout] 视图.
 *
 * @param lparams [Hikage.LayoutParams]
 * @param id 视图 ID
 * @param attr 当前视图的样式资源
 * @param init 任务体 (可选) - 仅创建
 * @param performer 布局执行器 (可选) - 仅布局
 * @return [CircularRevealCoordinatorLayout]
 * @throws PerformerException 如果在任务体中调用了 [Hikage.Performer] 创建的视图
 * @throws ProvideException 如果在没有父布局或父布局未附加时提供了两个或更多视图
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.CircularRevealCoordinatorLayout(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @StyleRes attr: Int = -1,
    init: CircularRevealCoordinatorLayout.() -> Unit = {},
    performer: Hikage.Performer<CoordinatorLayout.LayoutParams>.() -> Unit = {}
): CircularRevealCoordinatorLayout {
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    return hikage.createView<CircularRevealCoordinatorLayout>(CircularRevealCoordinatorLayout::class.java, id, attr, context).apply {
        // Layout params are assigned before init, so the init block can read or adjust them.
        this.layoutParams = layoutParams.create()
        val name = CircularRevealCoordinatorLayout::class.java.name
        val viewCount = hikage.views.size
        init()
        // A size change here means init created a view through a performer, which this builder
        // refuses.
        if (hikage.views.size != viewCount)
            throw PerformerException("Performers are not allowed to appear in $name DSL creation process.")
        // The performer's parent, not the view's own parent
        val performerParent = this@CircularRevealCoordinatorLayout.parent
        // The increment happens even when the check throws. For example, a second view under a
        // null parent makes the count 2 and fails with "No parent view group found".
        if (++provideCount > 1 && (performerParent == null || !attachToParent))
            throw ProvideException(
                "Provide view ${CircularRevealCoordinatorLayout::class.java}(${if (id == null) "<anonymous>" else "\"$id\""}) failed. " +
                        "${if (performerParent == null) "No parent view group found" else "Parent view group declares attachToParent = false"}" +
                        ", you can only provide one view for the root view."
            )
        addToParentIfRequired(this)
        // Children are laid out after the view is attached, using CoordinatorLayout.LayoutParams.
        performer.invoke(hikage.newPerformer<CoordinatorLayout.LayoutParams>(this))
    }
}
