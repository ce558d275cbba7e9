package com.dalretec.resine.ui.recyclerview

import com.dalretec.resine.api.bean.reply.Reply

/**
 * The rows of a reply list: a reply (view type 0), the input row (1) and the parent reply on top
 * of a thread (2).
 */
sealed interface ReplyData {
    data class Item(val reply: Reply) : ReplyData
    /**
     * A single object, so every input row equals every other.
     */
    object Input : ReplyData
    data class ParentReply(val reply: Reply) : ReplyData
}
