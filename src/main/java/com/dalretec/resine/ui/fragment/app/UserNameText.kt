/*
 * Writes the display name of the loaded app's user into the text view on a Success state. Other
 * states are ignored.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView

import com.dalretec.resine.ui.activity.app.AppInfoUiState

class UserNameText(
    private val textView: TextView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            textView.text = state.app.user.displayName
        }
    }
}
