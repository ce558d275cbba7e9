/*
 * The three states of loading an app's info: in progress, loaded with data, or failed with a
 * message.
 */
package com.dalretec.resine.ui.activity.app

import com.dalretec.resine.api.bean.app.AppInfo

sealed interface AppInfoUiState {
    object Loading : AppInfoUiState
    data class Success(val app: AppInfo) : AppInfoUiState
    data class Error(val message: String) : AppInfoUiState
}
