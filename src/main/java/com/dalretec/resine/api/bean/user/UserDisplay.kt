/*
 * Holds a user's id, username, display name and avatar for display.
 */
package com.dalretec.resine.api.bean.user

import com.google.gson.annotations.SerializedName
import com.dalretec.resine.api.httplib.annotation.LowerCaseUnderScore

data class UserDisplay(
    val id: Int,
    val username: String,
    @SerializedName("user_avatar")
    val avatar: String,
    @LowerCaseUnderScore
    val displayName: String,
    val count: Int? = -1
)
