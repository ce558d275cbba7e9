/*
 * Loads home screen data into a single state flow, fetching banners first and then random apps,
 * and publishes Loading, Success or Error. Loading starts on construction. Calling fetchData again
 * retries and resets the state to Loading first.
 */
package com.dalretec.resine.ui.fragment.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalretec.resine.api.interfaces.IAppApi
import com.dalretec.resine.api.interfaces.IBannerApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = _uiState

    init {
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch {
            _uiState.value = HomeUiState.Loading

            val bannersResult = requesting { sineApi.api(IBannerApi::class).getBanners() }.unwrap()

            if (bannersResult.isSuccess && bannersResult.getOrNull() != null) {
                val banners = bannersResult.getOrNull()!!

                // Apps are only requested after banners succeed, so a banner failure never makes
                // the apps call.
                val appsResult = requesting { sineApi.api(IAppApi::class).getRandom() }.unwrap()

                if (appsResult.isSuccess && appsResult.getOrNull() != null) {
                    val result = appsResult.getOrNull()!!
                    _uiState.value = HomeUiState.Success(banners, result.list)
                }

                // Reached when the apps call fails or returns no body. The exception text is shown
                // when there is one, otherwise a fixed message.
                if (appsResult.getOrNull() == null) {
                    _uiState.value = HomeUiState.Error(appsResult.exceptionOrNull()?.toString() ?: "Could not get apps")
                }
            }

            if (bannersResult.getOrNull() == null) {
                _uiState.value = HomeUiState.Error(bannersResult.exceptionOrNull()?.toString() ?: "Could not get banners")
            }
        }
    }
}
