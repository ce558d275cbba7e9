/*
 * Reset-screen state: the chosen ForgetType, defaulting to USERNAME, plus three progress flags
 * that start false.
 */
package com.dalretec.resine.ui.activity.login

data class ResetUiState(
    val forgetType: ForgetType = ForgetType.USERNAME,
    val isSending: Boolean = false,
    val isSent: Boolean = false,
    val isResetting: Boolean = false,
)
