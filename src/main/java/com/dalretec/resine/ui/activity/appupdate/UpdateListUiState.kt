package com.dalretec.resine.ui.activity.appupdate

import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.data.preferences.UpdateIgnore

/**
 * Loading is the start state; Failure carries a readable message; Success holds the apps that can
 * be updated, ignored ones left out, and the ignore list itself.
 */
sealed interface UpdateListUiState {
    object Loading : UpdateListUiState
    /**
     * The message is shown as it stands.
     */
    data class Failure(val message: String) : UpdateListUiState
    /**
     * updateList can be empty when every app is current or ignored.
     */
    data class Success(val updateList: List<AppCard>, val ignoreList: List<UpdateIgnore>) : UpdateListUiState
}
