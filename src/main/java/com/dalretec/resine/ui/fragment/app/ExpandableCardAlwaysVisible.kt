/*
 * Visibility check for expandable cards that shows the card for every Success state, whatever the
 * state's content.
 */
package com.dalretec.resine.ui.fragment.app

import com.dalretec.resine.ui.activity.app.AppInfoUiState

internal object ExpandableCardAlwaysVisible : (AppInfoUiState.Success) -> Boolean {
    override fun invoke(state: AppInfoUiState.Success): Boolean = true
}
