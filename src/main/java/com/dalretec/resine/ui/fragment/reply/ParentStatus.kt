/*
 * Sealed states for fetching a parent reply: none requested, loading, failed with a message, or
 * loaded.
 */
package com.dalretec.resine.ui.fragment.reply

import com.dalretec.resine.api.bean.reply.Reply

sealed interface ParentStatus {
    object None : ParentStatus
    object Loading : ParentStatus
    data class Failure(val message: String) : ParentStatus
    data class Success(val reply: Reply) : ParentStatus
}
