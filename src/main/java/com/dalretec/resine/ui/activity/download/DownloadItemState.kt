/*
 * Immutable snapshot of one download; the defaults describe an idle item with zero bytes, no file
 * path and no error.
 */
package com.dalretec.resine.ui.activity.download

data class DownloadItemState(
    val status: DownloadStatus = DownloadStatus.IDLE,
    val progress: Int = 0,
    val downloadedBytes: Long = 0,
    val totalBytes: Long = 0,
    val downloadSpeed: String = "",
    val filePath: String? = null,
    val errorMessage: String? = null
)
