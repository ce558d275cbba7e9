/*
 * Shows the card only when the loaded app has a non-empty upload message.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.core.view.isVisible

import com.google.android.material.card.MaterialCardView
import com.dalretec.resine.ui.activity.app.AppInfoUiState

class UploadMessageVisibility(
    private val card: MaterialCardView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            // An empty message hides the card. Non-Success states leave its visibility as it was.
            card.isVisible = state.app.uploadMessage.isNotEmpty()
        }
    }
}
