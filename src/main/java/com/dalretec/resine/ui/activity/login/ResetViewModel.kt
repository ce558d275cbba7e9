package com.dalretec.resine.ui.activity.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsazo.hikage.core.runtime.mutableStateOf
import com.dalretec.resine.api.api
import com.dalretec.resine.api.interfaces.IAccountApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A forgotten password is reset in two steps: the server sends a code to the account named by
 * username or QQ number and answers the id of that request; the id, the code the user received
 * and the new password then reset it.
 */
class ResetViewModel : ViewModel() {
    /**
     * Views observe this state, so every copy assigned here redraws the matching views.
     */
    val uiState = mutableStateOf(ResetUiState())

    /** The id the server gave the last code it sent, or null before one was sent. */
    private var forgetId: Int? = null

    /** Unbuffered, as the other screens' events: each send waits until the screen collects it. */
    private val _events = Channel<ResetEvent>()
    val events: Flow<ResetEvent> = _events.receiveAsFlow()

    /** Another kind of account means another request, so a code sent before no longer counts. */
    fun setForgetType(forgetType: ForgetType) {
        // Choosing the current type again keeps a code already sent valid.
        if (forgetType == uiState.value.forgetType) return
        forgetId = null
        uiState.value = uiState.value.copy(forgetType = forgetType, isSent = false)
    }

    /** Asks the server to send a code to [account], a username or a QQ number by the forget type. */
    fun sendCode(account: String) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isSending = true)
            val result = requesting {
                val api = sineApi.api<IAccountApi>()
                // The type is read when the request runs, so a change before that point decides
                // which request is made.
                when (uiState.value.forgetType) {
                    ForgetType.USERNAME -> api.forgotPasswordByUsername(account)
                    ForgetType.QQ -> api.forgotPasswordByQQ(account)
                }
            }.unwrap()
            val id = result.getOrNull()
            // This is overwritten on every send, failed ones included. A failed resend drops the
            // earlier id and hides the code fields.
            forgetId = id
            uiState.value = uiState.value.copy(isSending = false, isSent = id != null)
            _events.send(
                if (id != null) ResetEvent.SendSuccess
                else ResetEvent.SendFailure(result.failureText())
            )
        }
    }

    /** Sets [password] as the account's password if [code] is the one the server sent. */
    fun reset(code: String, password: String) {
        // Without an id there is nothing to reset against, so the call does nothing and sends no
        // event.
        val id = forgetId ?: return
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isResetting = true)
            val result = requesting {
                sineApi.api<IAccountApi>().resetPassword(id, code, password)
            }.unwrap()
            uiState.value = uiState.value.copy(isResetting = false)
            _events.send(
                if (result.getOrNull() == true) ResetEvent.ResetSuccess
                else ResetEvent.ResetFailure(result.failureText())
            )
        }
    }

    /**
     * This gives the exception's message, else its toString. A success, such as code 0 with null
     * data, gives "".
     */
    private fun Result<*>.failureText() = exceptionOrNull()?.let { it.message ?: it.toString() } ?: ""
}
