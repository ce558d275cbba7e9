/*
 * Holds one user's profile, account status, linked accounts and activity counts as an immutable
 * data class that Gson maps from JSON.
 */
package com.dalretec.resine.api.bean.user

import com.google.gson.annotations.SerializedName
import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

/**
 * Only bindQQ names its JSON key outright, as bind_qq. The other marked fields go through
 * LowerCaseUnderScore instead. userCoin, uploadCount and replyCount are nullable, with defaults of
 * 0, -1 and -1, so readers must handle both null and these defaults.
 */
data class UserInfo(
    val id: Int,
    val username: String,
    @LowerCaseUnderScore 
    val displayName: String,
    @LowerCaseUnderScore 
    val userDescribe: String,
    @LowerCaseUnderScore 
    val userOfficial: String,
    @LowerCaseUnderScore 
    val userAvatar: String,
    @LowerCaseUnderScore 
    val userBadge: String,
    @LowerCaseUnderScore 
    val userCoin: Int? = 0,
    @LowerCaseUnderScore 
    val userStatus: Int,
    @LowerCaseUnderScore 
    val userStatusReason: String,
    @LowerCaseUnderScore 
    val banTime: Long,
    @LowerCaseUnderScore 
    val joinTime: Long,
    @LowerCaseUnderScore 
    val userPermission: Int,
    @SerializedName("bind_qq")
    val bindQQ: Long,
    @LowerCaseUnderScore 
    val bindEmail: String,
    @LowerCaseUnderScore 
    val bindBilibili: Long,
    @LowerCaseUnderScore 
    val verifyEmail: Int = 0,
    @LowerCaseUnderScore 
    val lastLoginDevice: String,
    @LowerCaseUnderScore 
    val lastOnlineTime: Long,
    @LowerCaseUnderScore 
    val uploadCount: Int? = -1,
    @LowerCaseUnderScore 
    val replyCount: Int? = -1,
)
