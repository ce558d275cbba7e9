/*
 * Writes the loaded app's developer into the text view on a Success state. Any other state leaves
 * the text as it was.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView

import com.dalretec.resine.ui.activity.app.AppInfoUiState

class DeveloperText(
    private val textView: TextView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            textView.text = state.app.appDeveloper
        }
    }
}
