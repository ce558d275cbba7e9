package com.dalretec.hikage.recyclerview

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.torsazo.hikage.core.Hikage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * 一个基于 [Hikage] 的 [androidx.paging.PagingDataAdapter] 实现，它简化了 ViewHolder 的创建和绑定。
 */
abstract class HikagePagingAdapter<T : Any> @JvmOverloads constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineContext = Dispatchers.Main,
    workerDispatcher: CoroutineContext = Dispatchers.Default,
    private val lifecycleOwner: LifecycleOwner? = null
) : PagingDataAdapter<T, HikageViewHolder>(diffCallback, mainDispatcher, workerDispatcher) {

    /**
     * 为新的 item 视图返回 Hikage Delegate。
     * @param viewType 视图类型。
     */
    abstract fun createView(viewType: Int): HDelegate<*>

    /**
     * 将 item 数据绑定到已创建视图内的控件上。
     * @param hikage 包含视图的 hikage 实例。
     * @param item 从项目在 getItem 中获取的数据对象。
     */
    abstract fun bindView(hikage: Hikage, item: T)

    /**
     * viewType comes from getItemViewType; without an override every row gets the same type, 0.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HikageViewHolder {
        val delegate = createView(viewType)
        // attachToRoot is false because RecyclerView attaches the view to the parent itself.
        val hikage = delegate.create(parent.context, parent, false, lifecycleOwner)
        return HikageViewHolder(hikage)
    }

    override fun onBindViewHolder(holder: HikageViewHolder, position: Int) {
        // getItem returns null for placeholder positions; those holders are skipped and keep
        // whatever an earlier bind left in their views.
        getItem(position)?.let {
            bindView(holder.hikage, it)
        }
    }
}
