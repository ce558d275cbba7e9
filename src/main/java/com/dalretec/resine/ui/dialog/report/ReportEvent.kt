package com.dalretec.resine.ui.dialog.report

/**
 * The answer to one report: success, or failure with its reason.
 */
sealed interface ReportEvent {
    object ReportSuccess : ReportEvent
    /**
     * As a data class, two failures with one message are equal.
     */
    data class ReportFailed(val message: String) : ReportEvent
}
