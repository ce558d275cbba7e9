package com.dalretec.resine.ui.activity.download

/**
 * Lifecycle states of one download; IDLE is the default for a new item.
 */
enum class DownloadStatus {
    IDLE,           // 初始/空闲状态
    DOWNLOADING,    // 下载中
    PAUSED,         // 暂停
    COMPLETED,      // 完成
    FAILED          // 失败
}
