/*
 * Groups stored user settings into one immutable value, with ignoreList kept as an unparsed
 * string.
 */
package com.dalretec.resine.data.preferences

data class UserPreferences(
    val accountToken: String,
    val initialized: Boolean,
    val uiScale: Float,
    val agreementState: Boolean,
    val privacyState: Boolean,
    val animationEnabled: Boolean,
    val ignoreList: String
)
