/*
 * Holds one report record: the reported target's type and id, the reason and title, its status,
 * and the reply with its time.
 */
package com.dalretec.resine.api.bean.report

import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

/**
 * Every field carries the LowerCaseUnderScore annotation.
 */
data class ReportItem(
    @LowerCaseUnderScore
    val reportType: Int,

    @LowerCaseUnderScore
    val reportId: Int,

    @LowerCaseUnderScore
    val reportReason: String, //举报理由

    @LowerCaseUnderScore
    val reportTitle: String, //举报的标题

    @LowerCaseUnderScore
    val reportStatus: Int, //举报状态

    @LowerCaseUnderScore
    val reportReply: String, //举报回复

    @LowerCaseUnderScore
    val reportTime: Long, //举报时间

    @LowerCaseUnderScore
    val replyTime: Long //回复时间
)
