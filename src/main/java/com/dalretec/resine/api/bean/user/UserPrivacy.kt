/*
 * Public-favourite privacy flag, keyed by the shared constant in UserPrivacyNames.
 */
package com.dalretec.resine.api.bean.user

import com.google.gson.annotations.SerializedName

data class UserPrivacy(
    @SerializedName(UserPrivacyNames.PUBLIC_FAVOURITE)
    val publicFavourite: Int
)
