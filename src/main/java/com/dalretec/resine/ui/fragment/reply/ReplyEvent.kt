package com.dalretec.resine.ui.fragment.reply

/**
 * One-shot results of sending a reply: success or failure with its reason, and NewReply, after
 * which the list reloads.
 */
sealed interface ReplyEvent {
    object SendSuccess : ReplyEvent
    /**
     * As a data class, two failures with one message are equal.
     */
    data class SendFailure(val message: String) : ReplyEvent
    object NewReply : ReplyEvent
}
