package com.dalretec.resine.ui.activity.login

/**
 * The answers of a password reset: whether the code was sent, then whether the reset took.
 */
sealed interface ResetEvent {
    /**
     * Send events come from sendCode, and reset events come from reset.
     */
    object SendSuccess : ResetEvent
    data class SendFailure(val message: String) : ResetEvent
    object ResetSuccess : ResetEvent
    data class ResetFailure(val message: String) : ResetEvent
}
