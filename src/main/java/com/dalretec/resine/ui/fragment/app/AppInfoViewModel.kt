package com.dalretec.resine.ui.fragment.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsazo.hikage.core.runtime.mutableStateOf
import com.dalretec.resine.api.api
import com.dalretec.resine.api.interfaces.IAppApi
import com.dalretec.resine.api.onNotNull
import com.dalretec.resine.api.onNull
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.ui.activity.app.AppInfoEvent
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Loads the app of the page's "appId" argument once, and adds it to or removes it from the
 * account's favourites.
 */
class AppInfoViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A missing "appId" becomes -1 and is sent to getInfo as it is.
     */
    private val appId = savedStateHandle.get<Int>("appId") ?: -1

    val uiState = mutableStateOf<AppInfoUiState>(AppInfoUiState.Loading)

    /** Whether the app is one of the account's favourites, as the server last said. */
    val isFavourite = mutableStateOf(false)

    /** True while a favourite request runs. */
    val isFavouring = mutableStateOf(false)

    /**
     * Unbuffered, so each send waits until the page collects the event.
     */
    private val _events = Channel<AppInfoEvent>()
    val events: Flow<AppInfoEvent> = _events.receiveAsFlow()

    init {
        viewModelScope.launch {
            requesting { sineApi.api<IAppApi>().getInfo(appId) }.unwrap()
                .onNotNull {
                    // The server marks a favourite as 1; any other value means it is not one.
                    isFavourite.value = it.isFavourite == 1
                    uiState.value = AppInfoUiState.Success(it)
                }
                .onNull { uiState.value = AppInfoUiState.Error(it.toString()) }
        }
    }

    /**
     * Adds the app to the favourites, or removes it if it is one; on success the flag and the
     * shown count follow. Does nothing before the app has loaded.
     */
    fun handleFavourite() {
        // Needs a loaded app: the new count is worked out from the app as loaded at tap time.
        val state = uiState.value as? AppInfoUiState.Success ?: return
        // Read at tap time; the request, the flag flip and the count change all follow this one
        // value.
        val favourite = isFavourite.value
        viewModelScope.launch {
            isFavouring.value = true
            val api = sineApi.api<IAppApi>()
            val result = requesting { if (favourite) api.dislike(appId) else api.like(appId) }.unwrap()
            result.onSuccess {
                isFavourite.value = !favourite
                // For example, a count of 10 becomes 9 after removing and 11 after adding.
                val count = state.app.favouriteCount + if (favourite) -1 else 1
                uiState.value = AppInfoUiState.Success(state.app.copy(favouriteCount = count))
                _events.send(if (favourite) AppInfoEvent.DisFavouriteSuccess else AppInfoEvent.FavouriteSuccess)
            }
            result.onFailure {
                _events.send(if (favourite) AppInfoEvent.DisFavouriteError(it.toString()) else AppInfoEvent.FavouriteError(it.toString()))
            }
            // Reset only after the event is delivered, as the report dialog does.
            isFavouring.value = false
        }
    }
}
