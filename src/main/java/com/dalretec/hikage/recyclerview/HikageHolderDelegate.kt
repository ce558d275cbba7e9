/*
 * Adapts Hikage layouts to a multi-type item delegate. On creation, it asks the subclass for an
 * HDelegate, builds it against the parent with the optional lifecycle owner, and passes the
 * resulting Hikage to createViewHolder. Binding forwards the holder and item straight to bindView.
 */
package com.dalretec.hikage.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.drakeet.multitype.ItemViewDelegate
import com.torsazo.hikage.core.Hikage

abstract class HikageHolderDelegate<T, VH : HikageViewHolder>(
    private val lifecycleOwner: LifecycleOwner? = null
) : ItemViewDelegate<T, VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VH {
        val delegate = createView()
        val hikage = delegate.create(context, parent, false, lifecycleOwner)
        return createViewHolder(hikage)
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        bindView(holder, item)
    }
    /**
     * 为新的 item 视图返回 HDelegate。
     */
    abstract fun createView(): HDelegate<*>
    /**
     * Called once per onCreateViewHolder with a newly built Hikage; binds reuse that holder.
     */
    abstract fun createViewHolder(hikage: Hikage): VH

    /**
     * 将 item 数据绑定到已创建视图的控件上。
     * @param holder 包含 hikage 实例的 ViewHolder。
     * @param item 当前位置的数据对象。
     */
    abstract fun bindView(holder: VH, item: T)

}
