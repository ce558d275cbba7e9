/*
 * Records one login entry with its device, version and IP, its creation and expiry times as longs,
 * the owning user id, and an id and status.
 */
package com.dalretec.resine.api.bean.user

import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class LoginHistory(
    val id: Int,
    @LowerCaseUnderScore
    val loginDevice: String,
    @LowerCaseUnderScore
    val loginVersion: String,
    @LowerCaseUnderScore
    val loginIp: String,
    @LowerCaseUnderScore
    val createTime: Long,
    @LowerCaseUnderScore
    val expireTime: Long,
    @LowerCaseUnderScore
    val byUserId: Int,
    val status: Int,
)
