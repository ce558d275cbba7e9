/*
 * Paging adapter for download options that forwards view creation and binding to one
 * DownloadItemDelegate, sharing one app name, icon URL and dismiss callback across every row,
 * while DownloadItemDiffCallback compares items.
 */
package com.dalretec.resine.ui.recyclerview

import com.torsazo.hikage.core.Hikage
import com.dalretec.hikage.recyclerview.HikagePagingAdapter
import com.dalretec.resine.api.bean.app.AppDownloadInfo

class DownloadItemPagingAdapter(
    appName: String?,
    iconUrl: String?,
    onDismiss: () -> Unit
) : HikagePagingAdapter<AppDownloadInfo>(DownloadItemDiffCallback()) {
    val delegate = DownloadItemDelegate(appName, iconUrl, onDismiss)
    override fun createView(viewType: Int): Hikage.Delegate<*> {
        return delegate.createView()
    }

    override fun bindView(hikage: Hikage, item: AppDownloadInfo) {
        delegate.bindView(hikage, item)
    }
}
