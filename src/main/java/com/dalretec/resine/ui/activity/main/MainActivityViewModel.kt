/*
 * Picks the main screen's next step from stored consent flags and sends it as a one-shot event.
 * The state flow only ever holds Loading. Events go through an unbuffered channel read as a flow,
 * so each event reaches a single collector.
 */
package com.dalretec.resine.ui.activity.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.ui.activity.confirm.ConfirmType
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class MainActivityViewModel : ViewModel() {
    /**
     * Typed to Loading alone, so this flow cannot hold any other state.
     */
    private val _state = MutableStateFlow<MainActivityState.Loading>(MainActivityState.Loading)
    val state: StateFlow<MainActivityState> = _state

    private val _events = Channel<MainActivityEvent>()
    val events: Flow<MainActivityEvent> = _events.receiveAsFlow()

    init {
        init()
    }

    fun init() {

    }

    /**
     * Agreement is checked before privacy, so with both unset only the agreement confirmation is
     * sent. Home is sent only when both flags are set.
     */
    fun checkAgreement() {
        // The coroutine is cancelled when the view model is cleared, and send suspends until a
        // collector takes the event.
        viewModelScope.launch {
            when {
                !LocalData.preferences.agreementState -> _events.send(MainActivityEvent.Confirm(ConfirmType.AGREEMENT))
                !LocalData.preferences.privacyState -> _events.send(MainActivityEvent.Confirm(ConfirmType.PRIVACY))
                else -> _events.send(MainActivityEvent.NavigateToHome)
            }
        }
    }
}
