package com.dalretec.resine.ui.recyclerview

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when they are of one kind and hold the same reply id (the input row is
 * one item), and unchanged when every field matches.
 */
class ReplyDataDiffCallback : DiffUtil.ItemCallback<ReplyData>() {
    /**
     * The same reply id under different kinds counts as two items, so the parent row never diffs
     * against its own list row.
     */
    override fun areItemsTheSame(oldItem: ReplyData, newItem: ReplyData) = when {
        oldItem is ReplyData.Item && newItem is ReplyData.Item -> oldItem.reply.replyId == newItem.reply.replyId
        oldItem is ReplyData.ParentReply && newItem is ReplyData.ParentReply -> oldItem.reply.replyId == newItem.reply.replyId
        else -> oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ReplyData, newItem: ReplyData) = oldItem == newItem
}
