package com.dalretec.resine.ui.activity.appupdate

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalretec.resine.api.UpdateList
import com.dalretec.resine.api.interfaces.IUpdateApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.data.preferences.UpdateIgnore
import com.dalretec.resine.data.preferences.UpdateIgnoreList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UpdateListViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<UpdateListUiState>(UpdateListUiState.Loading)
    val uiState: StateFlow<UpdateListUiState> = _uiState

    /**
     * Sends the installed packages to the server and lists the newer versions it knows, leaving
     * out the ignored packages.
     */
    fun fetchData(context: Context) {
        viewModelScope.launch {
            // Each check starts from Loading, so the screen shows progress again after an ignore
            // change.
            _uiState.value = UpdateListUiState.Loading
            val result = requesting { sineApi.api(IUpdateApi::class).checkUpdate(UpdateList.getBody(context)) }.unwrap()
            val updateList = result.getOrNull()
            // A success with null data is treated as a failure here, just like a thrown error or a
            // nonzero code.
            _uiState.value = if (updateList != null) {
                val ignoreList = UpdateIgnoreList.get()
                // For example, ignoring com.a hides its card even when the server lists it.
                val ignoredPackages = ignoreList.map { it.packageName }
                UpdateListUiState.Success(updateList.needUpdate.filter { it.packageName !in ignoredPackages }, ignoreList)
            } else {
                // toString keeps the class name, e.g. "com.dalretec.resine.api.ApiException: msg".
                UpdateListUiState.Failure(result.exceptionOrNull()?.toString() ?: "Could not check updates")
            }
        }
    }

    /** Stores [ignore] in the ignore list and checks again. */
    fun ignore(context: Context, ignore: UpdateIgnore) {
        viewModelScope.launch {
            UpdateIgnoreList.put(ignore)
            // The stored list reaches the preferences a moment after the edit.
            LocalData.userPreferencesFlow.first { ignore in UpdateIgnoreList.get() }
            fetchData(context)
        }
    }

    /** Takes [ignore] out of the ignore list and checks again. */
    fun removeIgnore(context: Context, ignore: UpdateIgnore) {
        viewModelScope.launch {
            UpdateIgnoreList.remove(ignore)
            // This waits until the removal is visible before checking, or the removed package
            // would still be filtered out.
            LocalData.userPreferencesFlow.first { ignore !in UpdateIgnoreList.get() }
            fetchData(context)
        }
    }
}
