/*
 * Creates a CircularRevealCardView inside the Hikage DSL, giving it layout params resolved from
 * the calling performer and its parent. The caller's init block runs on the new view first. Then
 * the view is checked against the provide rule, added to the parent, and handed to a
 * FrameLayout-typed performer that builds its children.
 */
package com.torsazo.hikage.widget.com.google.android.material.circularreveal.cardview

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.google.android.material.circularreveal.cardview.CircularRevealCardView
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.PerformerException
import com.torsazo.hikage.core.base.ProvideException

/**
 * 创建 [CircularRevealCardView] 视图.
 *
 * @param lparams [Hikage.LayoutParams]
 * @param id 视图 ID
 * @param attr 当前视图的样式资源
 * @param init 任务体 (可选) - 仅创建
 * @param performer 布局执行器 (可选) - 仅布局
 * @return [CircularRevealCardView]
 * @throws PerformerException 如果在任务体中调用了 [Hikage.Performer] 创建的视图
 * @throws ProvideException 如果在没有父布局或父布局未附加时提供了两个或更多视图
 */
inline fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.CircularRevealCardView(
    lparams: Hikage.LayoutParams? = null,
    id: String? = null,
    @StyleRes attr: Int = -1,
    init: CircularRevealCardView.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
): CircularRevealCardView {
    val layoutParams = Hikage.LayoutParams.from(current, lpClass, parent, lparams)
    return hikage.createView<CircularRevealCardView>(CircularRevealCardView::class.java, id, attr, context).apply {
        this.layoutParams = layoutParams.create()
        val name = CircularRevealCardView::class.java.name
        // The registered view count is taken before init runs, so any view created inside init
        // changes the size and aborts creation.
        val viewCount = hikage.views.size
        init()
        if (hikage.views.size != viewCount)
            throw PerformerException("Performers are not allowed to appear in $name DSL creation process.")
        // The performer's parent, not the view's own parent
        val performerParent = this@CircularRevealCardView.parent
        // provideCount is incremented before the check. The first view brings it to 1 and passes;
        // a second brings it to 2 and passes only if a parent exists and attachToParent is true.
        if (++provideCount > 1 && (performerParent == null || !attachToParent))
            throw ProvideException(
                "Provide view ${CircularRevealCardView::class.java}" +
                        "(${if (id == null) "<anonymous>" else "\"$id\""}) failed. " +
                        "${if (performerParent == null) "No parent view group found" else "Parent view group declares attachToParent = false"}" +
                        ", you can only provide one view for the root view."
            )
        addToParentIfRequired(this)
        // Children get FrameLayout.LayoutParams and are built only after the card has been added
        // to its parent.
        performer.invoke(hikage.newPerformer<FrameLayout.LayoutParams>(this))
    }
}
