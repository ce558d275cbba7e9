package com.dalretec.resine.ui.dialog.exitLogin

/**
 * The answer to one log-out: success, or failure with its reason.
 */
sealed interface ExitLoginEvent {
    object ExitSuccess : ExitLoginEvent
    /**
     * As a data class, two failures with one message are equal.
     */
    data class ExitFailed(val message: String) : ExitLoginEvent
}
