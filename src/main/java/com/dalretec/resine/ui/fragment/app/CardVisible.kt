/*
 * Makes the given card visible when it is invoked with an AppInfoUiState.Success.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.core.view.isVisible

import com.google.android.material.card.MaterialCardView
import com.dalretec.resine.ui.activity.app.AppInfoUiState

class CardVisible(
    private val card: MaterialCardView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        // Any other state leaves the card's visibility unchanged, so this never hides it.
        if (state is AppInfoUiState.Success) {
            card.isVisible = true
        }
    }
}
