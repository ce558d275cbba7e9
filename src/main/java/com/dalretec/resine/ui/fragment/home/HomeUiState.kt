/*
 * Three states of the home screen: loading, a failure with its message, or loaded banners together
 * with apps.
 */
package com.dalretec.resine.ui.fragment.home

import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.api.bean.banner.Banner

sealed interface HomeUiState {
    object Loading : HomeUiState
    data class Error(val message: String) : HomeUiState
    data class Success(val banners: List<Banner>, val apps: List<AppCard>) : HomeUiState
}
