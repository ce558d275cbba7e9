/*
 * Logs the user out by asking the account API to destroy the token, then reports the outcome to
 * the UI. exit runs in viewModelScope with isRequesting raised. On success it clears the stored
 * token, posts a sticky LoggedInEvent and sends ExitSuccess. On failure it sends ExitFailed with
 * the exception text.
 */
package com.dalretec.resine.ui.dialog.exitLogin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsazo.hikage.core.runtime.MutableState
import com.torsazo.hikage.core.runtime.mutableStateOf
import com.dalretec.resine.api.api
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.interfaces.IAccountApi
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.data.preferences.PreferencesKeys
import com.dalretec.resine.ui.event.LoggedInEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import org.greenrobot.eventbus.EventBus

class ExitLoginViewModel : ViewModel() {

    val isRequesting: MutableState.NonNull<Boolean> = mutableStateOf(false)

    /**
     * A default Channel is unbuffered, so each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to one collector only.
     */
    private val _events = Channel<ExitLoginEvent>()

    val events: Flow<ExitLoginEvent> = _events.receiveAsFlow()

    fun exit() {
        viewModelScope.launch {
            isRequesting.value = true
            val result = requesting { sineApi.api<IAccountApi>().destroyToken() }.unwrap()
            if (result.isSuccess) {
                LocalData.edit {
                    it.set(PreferencesKeys.ACCOUNT_TOKEN, "")
                }
                // Sticky, so subscribers that register later still receive the login-state change.
                EventBus.getDefault().postSticky(LoggedInEvent())
                _events.send(ExitLoginEvent.ExitSuccess)
            }
            val throwable = result.exceptionOrNull()
            if (throwable != null) {
                _events.send(ExitLoginEvent.ExitFailed(throwable.toString()))
            }
            // Reached only after any send has been collected, so the requesting flag stays true
            // until the UI takes the event.
            isRequesting.value = false
        }
    }

}
