/*
 * Binder that shows or hides a card using isVisibleCheck on a Success state. Other states keep the
 * card's current visibility, and a false check sets it to GONE, so it takes no layout space.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.dalretec.resine.ui.activity.app.AppInfoUiState

internal class ExpandableCardVisibility(
    private val cardView: MaterialCardView,
    private val isVisibleCheck: (AppInfoUiState.Success) -> Boolean
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            cardView.isVisible = isVisibleCheck(state)
        }
    }
}
