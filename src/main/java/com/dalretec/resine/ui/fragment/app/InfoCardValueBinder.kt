/*
 * Binder that writes the valueText string for a Success state into a TextView. Any other state
 * leaves the text unchanged.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView
import com.dalretec.resine.ui.activity.app.AppInfoUiState

internal class InfoCardValueBinder(
    private val view: TextView,
    private val valueText: (AppInfoUiState.Success) -> String
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            view.text = valueText(state)
        }
    }
}
