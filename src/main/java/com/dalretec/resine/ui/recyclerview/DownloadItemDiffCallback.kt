package com.dalretec.resine.ui.recyclerview

import androidx.recyclerview.widget.DiffUtil
import com.dalretec.resine.api.bean.app.AppDownloadInfo

/**
 * Download entries are the same item by id and unchanged when all their fields are equal.
 */
class DownloadItemDiffCallback : DiffUtil.ItemCallback<AppDownloadInfo>() {
    /**
     * Matching ids let DiffUtil update an entry in place instead of replacing it.
     */
    override fun areItemsTheSame(oldItem: AppDownloadInfo, newItem: AppDownloadInfo) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AppDownloadInfo, newItem: AppDownloadInfo) = oldItem == newItem
}
