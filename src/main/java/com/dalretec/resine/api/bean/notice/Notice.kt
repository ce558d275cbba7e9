/*
 * Holds one notice as an immutable value: its text, attached actions, a time and a read status.
 */
package com.dalretec.resine.api.bean.notice

import com.dalretec.resine.api.bean.action.ActionItem
import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class Notice(
    val id: Int,
    val title: String,
    val content: String,
    val desc: String,
    val actions: List<ActionItem>,
    val time: Long,
    @LowerCaseUnderScore
    val readStatus: Int //阅读状态
)
