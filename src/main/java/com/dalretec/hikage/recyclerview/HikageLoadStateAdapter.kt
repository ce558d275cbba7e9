/*
 * Renders paging load states through Hikage. onCreateViewHolder asks createView for an HDelegate
 * suited to the current LoadState, builds it with the parent's context and the optional lifecycle
 * owner, and wraps it in a HikageViewHolder. onBindViewHolder passes that holder's Hikage and the
 * state to bindView.
 */
package com.dalretec.hikage.recyclerview

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.torsazo.hikage.core.Hikage

abstract class HikageLoadStateAdapter(
    private val lifecycleOwner: LifecycleOwner? = null
) : LoadStateAdapter<HikageViewHolder>() {

    /**
     * 为加载状态视图返回 HDelegate。
     * @param loadState 当前的加载状态 (e.g., NotLoading, Loading) 。
     */
    abstract fun createView(loadState: LoadState): HDelegate<*>

    /**
     * 将加载状态绑定到视图的控件上。
     * @param hikage 包含 View 的 Hikage 实例。
     * @param loadState 当前的加载状态。
     */
    abstract fun bindView(hikage: Hikage, loadState: LoadState)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): HikageViewHolder {
        // Only the state at creation picks the layout; later binds can hand the same holder a
        // different state.
        val delegate = createView(loadState)
        val hikage = delegate.create(parent.context, parent, false, lifecycleOwner)
        return HikageViewHolder(hikage)
    }

    override fun onBindViewHolder(holder: HikageViewHolder, loadState: LoadState) {
        bindView(holder.hikage, loadState)
    }
}
