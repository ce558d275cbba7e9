/*
 * Screen state holding at most one download item, which is null by default.
 */
package com.dalretec.resine.ui.activity.download

data class SingleDownloadUiState(
    val downloadItem: DownloadItemState? = null
)
