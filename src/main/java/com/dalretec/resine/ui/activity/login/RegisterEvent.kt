package com.dalretec.resine.ui.activity.login

/**
 * The answer to one registration: success, or failure with its reason.
 */
sealed interface RegisterEvent {
    /**
     * Success carries nothing more, so it is an object.
     */
    object RegisterSuccess : RegisterEvent
    data class RegisterFailure(val message: String) : RegisterEvent
}
