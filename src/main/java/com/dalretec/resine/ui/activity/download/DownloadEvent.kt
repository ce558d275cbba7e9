/*
 * Closed set of download events; its one case reports a successful deletion with a message.
 */
package com.dalretec.resine.ui.activity.download

sealed class DownloadEvent {
    data class DeletionSuccess(val message: String) : DownloadEvent()
}
