/*
 * Registers an account and reports the outcome as one-shot events. register launches a coroutine
 * in viewModelScope that raises isRequesting, calls the account API through requesting and unwrap,
 * sends one success or failure event that the UI collects from events, then lowers the flag.
 */
package com.dalretec.resine.ui.activity.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsazo.hikage.core.runtime.MutableState
import com.torsazo.hikage.core.runtime.mutableStateOf
import com.dalretec.resine.api.interfaces.IAccountApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {
    val isRequesting: MutableState.NonNull<Boolean> = mutableStateOf(false)

    /**
     * Rendezvous channel: each send suspends until a collector takes the event, so each event
     * reaches only one collector, once.
     */
    private val _events = Channel<RegisterEvent>()
    val events: Flow<RegisterEvent> = _events.receiveAsFlow()

    fun register(username: String, password: String, qq: String) {
        viewModelScope.launch {
            isRequesting.value = true
            val result = requesting {
                sineApi.api(IAccountApi::class).register(username, password, qq)
            }.unwrap()
            if (result.isSuccess && result.getOrNull() != null) {
                _events.send(RegisterEvent.RegisterSuccess)
            }

            // Complements the check above: a success with a null value lands here and gets the
            // fallback text, since it has no exception.
            if (result.isFailure || result.getOrNull() == null) {
                val errorText = result.exceptionOrNull()?.toString() ?: "Register failed"
                _events.send(RegisterEvent.RegisterFailure(errorText))
            }
            isRequesting.value = false
        }
    }
}
