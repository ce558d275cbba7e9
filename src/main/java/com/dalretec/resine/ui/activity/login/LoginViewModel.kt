/*
 * Runs the login request in viewModelScope and stores the returned token in LocalData. The outcome
 * is reported twice: as a one-shot LoginEvent on the events flow, and on success also as a sticky
 * LoggedInEvent on EventBus. isLogging is true while this work runs.
 */
package com.dalretec.resine.ui.activity.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torsazo.hikage.core.runtime.mutableStateOf
import com.dalretec.resine.api.interfaces.IAccountApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.data.preferences.PreferencesKeys
import com.dalretec.resine.ui.event.LoggedInEvent

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class LoginViewModel : ViewModel() {
    val isLogging = mutableStateOf(false)

    /**
     * The Channel has no buffer, so send suspends until a collector takes the event, and each
     * event reaches only one collector.
     */
    private val _events = Channel<LoginEvent>()
    val events: Flow<LoginEvent> = _events.receiveAsFlow()

    fun login(username: String, password: String) {
        viewModelScope.launch {
            isLogging.value = true
            val result = requesting {
                sineApi.api(IAccountApi::class).login(username, password)
            }.unwrap()
            // Success path: the token is saved before the events are sent. postSticky lets
            // subscribers that register later still receive LoggedInEvent.
            result.getOrNull()?.let { token ->
                LocalData.edit {
                    it[PreferencesKeys.ACCOUNT_TOKEN] = token
                }
                _events.send(LoginEvent.LoginSuccess)
                EventBus.getDefault().postSticky(LoggedInEvent())
            }
            if (result.getOrNull() == null) {
                // The message is the exception's toString(), or "Login failed" when there is no
                // exception but the value is still null.
                _events.send(LoginEvent.LoginFailure(result.exceptionOrNull()?.toString() ?: "Login failed"))
            }
            // send suspends until the event is collected, so isLogging goes back to false only
            // after the UI has received the outcome.
            isLogging.value = false
        }
    }
}
