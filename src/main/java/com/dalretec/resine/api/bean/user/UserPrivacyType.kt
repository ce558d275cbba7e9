/*
 * Privacy settings, each carrying the key string that UserPrivacy serializes under.
 */
package com.dalretec.resine.api.bean.user

enum class UserPrivacyType(val id: String) {
    PUBLIC_FAVOURITE(UserPrivacyNames.PUBLIC_FAVOURITE)
}
