package com.dalretec.hikage.recyclerview

import com.torsazo.hikage.core.Hikage

/**
 * A multitype item delegate whose views are [Hikage] trees: [createView] declares the view of an
 * item, [bindView] fills it with the item at hand.
 */
abstract class ItemHikageDelegate<T> : HikageHolderDelegate<T, HikageViewHolder>() {

    abstract fun bindView(hikage: Hikage, item: T)

    override fun createViewHolder(hikage: Hikage) = HikageViewHolder(hikage)

    /**
     * Unwraps the holder, so subclasses only ever see the item's Hikage tree.
     */
    override fun bindView(holder: HikageViewHolder, item: T) = bindView(holder.hikage, item)
}
