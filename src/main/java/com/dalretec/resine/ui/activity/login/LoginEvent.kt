package com.dalretec.resine.ui.activity.login

/**
 * The answer to one login: success, or failure with its reason.
 */
sealed interface LoginEvent {
    /**
     * Success carries nothing more, so it is an object.
     */
    object LoginSuccess : LoginEvent
    data class LoginFailure(val message: String) : LoginEvent
}
