/*
 * Loads the tag list through the shared API client and exposes the outcome as a state flow that
 * starts at Loading. Construction runs a first fetch. Each later call to fetchData sets the state
 * back to Loading, then to Success with the returned list or to Error with the failure text.
 */
package com.dalretec.resine.ui.fragment.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.interfaces.ITagApi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TagsViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<TagsUiState>(TagsUiState.Loading)
    val uiState: StateFlow<TagsUiState> = _uiState

    init {
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch {
            // Reset first so that a retry shows Loading again until the new request finishes.
            _uiState.value = TagsUiState.Loading
            requesting {
                sineApi.api(ITagApi::class).getTagList()
            }.unwrap()
                .onSuccess {
                    if (it != null) {
                        _uiState.value = TagsUiState.Success(it.list)
                    }
                }
                .also { result ->
                    // A failed request or an empty body both end up as an error state
                    if (result.getOrNull() == null) {
                        _uiState.value = TagsUiState.Error(
                            result.exceptionOrNull()?.toString() ?: "Could not get tag list"
                        )
                    }
                }
        }
    }
}
