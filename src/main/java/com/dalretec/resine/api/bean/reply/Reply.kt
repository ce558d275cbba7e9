/*
 * Models one reply and, through fatherReply, the reply it answers, so nested parents form a chain
 * of Reply values.
 */
package com.dalretec.resine.api.bean.reply

import com.google.gson.annotations.SerializedName
import com.dalretec.resine.api.bean.user.UserDisplay
import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

/**
 * SerializedName reads JSON keys id and send_devices into replyId and sendDevice; fatherReply
 * defaults to null, childCount to 0.
 */
data class Reply(
    @SerializedName(value = "id")
    val replyId: Int,

    @LowerCaseUnderScore
    val appId: Int,

    val content: String,

    @LowerCaseUnderScore
    val sendTime: Long,

    @LowerCaseUnderScore
    val fatherReplyId: Int,

    @SerializedName(value = "send_devices")
    val sendDevice: String,

    @LowerCaseUnderScore
    val sendVersion: Int,

    val official: String,

    val sender: UserDisplay,

    @LowerCaseUnderScore
    val fatherReply: Reply? = null,

    val childCount: Int = 0
)
