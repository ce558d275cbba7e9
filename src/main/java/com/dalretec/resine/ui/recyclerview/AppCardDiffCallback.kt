package com.dalretec.resine.ui.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.dalretec.resine.api.bean.app.AppCard

/**
 * Cards are the same item when their ids match, and unchanged when every field matches.
 */
class AppCardDiffCallback : DiffUtil.ItemCallback<AppCard>() {
    /**
     * Matching ids let a changed card update in place rather than be removed and re-added.
     */
    override fun areItemsTheSame(oldItem: AppCard, newItem: AppCard) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: AppCard, newItem: AppCard) = oldItem == newItem
}
