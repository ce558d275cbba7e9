/*
 * Privacy setting keys shared by the UserPrivacy mapping and UserPrivacyType.
 */
package com.dalretec.resine.api.bean.user

object UserPrivacyNames {
    const val PUBLIC_FAVOURITE = "pub_favourite"
}
