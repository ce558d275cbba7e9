/*
 * Downloads one APK over HTTP into the app cache, publishes its status, progress and speed as a
 * state flow, and lets the user install or delete the file. startOrResumeDownload launches an IO
 * job that runs performDownload, which streams the body to disk and reports through updateProgress
 * and updateStatus. pauseDownload cancels that job, and the job's catch turns the cancellation
 * into PAUSED. The file path reaches the state only when a download completes, and installApk and
 * deleteDownload work from that stored path.
 */
package com.dalretec.resine.ui.activity.download

import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

@HiltViewModel
class SingleDownloadViewModel @Inject constructor(
    private val application: Application
) : ViewModel() {

    private val okHttpClient = OkHttpClient.Builder().build()

    private val _uiState = MutableStateFlow(SingleDownloadUiState())
    val uiState: StateFlow<SingleDownloadUiState> = _uiState.asStateFlow()

    private val _eventFlow = MutableSharedFlow<DownloadEvent>()
    val eventFlow: SharedFlow<DownloadEvent> = _eventFlow.asSharedFlow()

    /**
     * Running jobs by appId. An entry exists from just before its job starts until its finally
     * block runs, which is what makes a second start for the same appId a no-op.
     */
    private val downloadJobs = mutableMapOf<Int, Job>()

    fun startOrResumeDownload(appId: Int = 0, appDownloadUrl: String) {
        if (downloadJobs.containsKey(appId)) return

        // Initialize state for the download item
        _uiState.value = SingleDownloadUiState(
            downloadItem = DownloadItemState(
                status = DownloadStatus.IDLE
            )
        )

        // Started only once it is in the map, so a job that ends at once still removes itself.
        val downloadJob = viewModelScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            try {
                updateStatus(DownloadStatus.DOWNLOADING)
                performDownload(appDownloadUrl)
            } catch (e: CancellationException) {
                // Cancellation, as from pauseDownload, lands here and marks the item PAUSED.
                // Rethrowing lets the coroutine end as cancelled instead of completing normally.
                updateStatus(DownloadStatus.PAUSED)
                throw e
            } catch (e: Exception) {
                // Any other failure, such as a non-2xx response, ends as FAILED with the exception
                // message.
                e.printStackTrace()
                updateStatus(DownloadStatus.FAILED, e.message ?: "An unknown error occurred")
            } finally {
                downloadJobs.remove(appId)
            }
        }
        downloadJobs[appId] = downloadJob
        downloadJob.start()
    }

    fun pauseDownload() {
        downloadJobs.values.firstOrNull()?.cancel()
    }

    /**
     * Always fetches the whole body from byte zero into a new randomly named file, so resuming
     * after a pause starts over instead of continuing the partial file.
     */
    private suspend fun performDownload(appDownloadUrl: String) {
        val outputFile = File(application.cacheDir, "${UUID.randomUUID()}.apk")
        val request = Request.Builder().url(appDownloadUrl).build()
        // execute() blocks this IO thread until the response headers arrive.
        val response = okHttpClient.newCall(request).execute()

        if (!response.isSuccessful) {
            response.close()
            throw IOException("Download failed with code: ${response.code}")
        }

        val body = response.body!!
        // contentLength() is -1 when the server sends no length. updateProgress then reports 0
        // percent until the final update.
        val totalBytes = body.contentLength()

        if (outputFile.exists()) {
            outputFile.delete() // Always start fresh
        }

        var speedCalcStartTime = System.currentTimeMillis()
        var bytesReadSinceLastUpdate = 0L
        var totalBytesRead = 0L

        body.byteStream().use { inputStream ->
            FileOutputStream(outputFile).use { outputStream ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead: Int
                // read returns -1 only at the end of the stream, which ends the loop. Cancellation
                // is checked once per chunk, after a read returns.
                while (inputStream.read(buffer).also { b -> bytesRead = b } >= 0) {
                    // Check for cancellation (e.g., from pauseDownload)
                    coroutineContext.ensureActive()

                    outputStream.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead
                    bytesReadSinceLastUpdate += bytesRead

                    val currentTime = System.currentTimeMillis()
                    val timeDiff = currentTime - speedCalcStartTime

                    if (timeDiff > 500) { // Update UI every 500ms
                        // Speed is the bytes since the last report scaled to one second: 300,000
                        // bytes over 600 ms gives 300000*1000/600 = 500,000 B/s, shown as 488.3
                        // KB/s.
                        val speed = (bytesReadSinceLastUpdate * 1000) / timeDiff
                        // Progress is a whole percent of the known length, so 2,000,000 of
                        // 4,000,000 bytes gives 50.
                        updateProgress(totalBytesRead, totalBytes, formatSpeed(speed))
                        speedCalcStartTime = currentTime
                        bytesReadSinceLastUpdate = 0L
                    }
                }
            }
        }

        // Final update: the bytes read are the whole file, also when the length was not given
        updateProgress(totalBytesRead, totalBytesRead, formatSpeed(0), outputFile.absolutePath)
        // The path is stored before COMPLETED is set, so an observer that sees COMPLETED already
        // has a filePath.
        updateStatus(DownloadStatus.COMPLETED)
    }

    /**
     * Does nothing while downloadItem is null. The error message is kept only for FAILED and is
     * cleared for every other status.
     */
    private fun updateStatus(status: DownloadStatus, errorMessage: String? = null) {
        _uiState.update {
            it.copy(
                downloadItem = it.downloadItem?.copy(
                    status = status,
                    errorMessage = if (status == DownloadStatus.FAILED) errorMessage else null
                )
            )
        }
    }

    /**
     * A null filePath keeps the stored path, so in-progress updates never erase it.
     */
    private fun updateProgress(downloaded: Long, total: Long, speed: String, filePath: String? = null) {
        _uiState.update {
            val progressPercent = if (total > 0) (downloaded * 100 / total).toInt() else 0
            val currentItem = it.downloadItem
            it.copy(
                downloadItem = currentItem?.copy(
                    progress = progressPercent,
                    downloadedBytes = downloaded,
                    totalBytes = total,
                    downloadSpeed = speed,
                    filePath = filePath ?: currentItem.filePath
                )
            )
        }
    }

    /**
     * Picks the unit by size: 512 gives 512 B/s, and 2,621,440 gives 2,621,440/1024/1024 = 2.50
     * MB/s. The decimal separator follows the default locale.
     */
    private fun formatSpeed(bytesPerSecond: Long): String {
        if (bytesPerSecond < 0) return "0 B/s"
        if (bytesPerSecond < 1024) return "$bytesPerSecond B/s"
        val kb = bytesPerSecond / 1024.0
        if (kb < 1024) return "%.1f KB/s".format(kb)
        val mb = kb / 1024.0
        return "%.2f MB/s".format(mb)
    }

    fun installApk(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            updateStatus(DownloadStatus.FAILED, "File not found for installation.")
            return
        }
        // The authority must match a FileProvider declared under that name whose paths cover the
        // cache directory, otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(application, "${application.packageName}.fileprovider", file)
        // The read grant lets the package installer open the content URI. NEW_TASK is needed
        // because the activity is started from the application context, not from an Activity.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            application.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            updateStatus(DownloadStatus.FAILED, "Failed to start installer.")
        }
    }

    fun deleteDownload() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Acts only once a path is stored, which happens only when a download completes.
                // Otherwise the call does nothing.
                val filePath = _uiState.value.downloadItem?.filePath
                if (filePath != null) {
                    val file = File(filePath)
                    // A file that is missing and a file that cannot be deleted both end as FAILED.
                    if (file.exists() && file.delete()) {
                        // --- SUCCESS ---
                        // Reset UI state to idle and emit success event
                        _uiState.update {
                            // Replaces the whole state instead of copying it, which clears
                            // progress, speed and path.
                            SingleDownloadUiState(
                                downloadItem = DownloadItemState(status = DownloadStatus.IDLE, filePath = null)
                            )
                        }
                        // The shared flow has no replay, so the event reaches only collectors
                        // active at this moment, and emit suspends until they take it.
                        _eventFlow.emit(DownloadEvent.DeletionSuccess("Deleted successfully"))

                    } else {
                        // --- FAILED ---
                        updateStatus(DownloadStatus.FAILED, "Failed to delete file.")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                updateStatus(DownloadStatus.FAILED, "Error during deletion: ${e.message}")
            }
        }
    }
}
