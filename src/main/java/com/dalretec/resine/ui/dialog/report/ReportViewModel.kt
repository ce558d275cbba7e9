/*
 * Sends a report reason to the app or reply endpoint chosen by saved-state arguments, tracks
 * whether a call is running, and hands the outcome to the UI as one-shot events.
 */
package com.dalretec.resine.ui.dialog.report

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torsazo.hikage.core.runtime.mutableStateOf
import com.dalretec.resine.api.api
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.interfaces.IReportApi

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ReportViewModel(savedStateHandle: SavedStateHandle): ViewModel() {
    /**
     * Falls back to APP when no type was passed.
     */
    val reportType by lazy { savedStateHandle.get<ReportType>("reportType") ?: ReportType.APP }
    val appId by lazy { savedStateHandle.get<Int>("appId") }
    val replyId by lazy { savedStateHandle.get<Int>("replyId") }

    val isRequesting = mutableStateOf(false)

    private val _events = Channel<ReportEvent>()
    /**
     * Each event goes to a single collector.
     */
    val events: Flow<ReportEvent> = _events.receiveAsFlow()

    fun report(reason: String) {
        viewModelScope.launch {
            isRequesting.value = true
            val result = requesting {
                when(reportType) {
                    // A missing id is sent as -1 rather than skipping the call.
                    ReportType.APP -> sineApi.api<IReportApi>().reportApp(appId ?: -1, reason)
                    ReportType.REPLY -> sineApi.api<IReportApi>().reportReply(replyId ?: -1, reason)
                }
            }.unwrap()
            result.onSuccess {
                // The channel has no buffer, so send suspends until a collector takes the event,
                // and isRequesting stays true until then.
                _events.send(ReportEvent.ReportSuccess)
            }
            result.onFailure {
                _events.send(ReportEvent.ReportFailed(it.toString()))
            }
            isRequesting.value = false
        }
    }
}
