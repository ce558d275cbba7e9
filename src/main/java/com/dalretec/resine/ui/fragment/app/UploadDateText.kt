/*
 * Shows the loaded app's upload time, formatted by formatToDate, in the text view on a Success
 * state. Other states leave the text unchanged.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView

import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.util.extension.formatToDate

class UploadDateText(
    private val textView: TextView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            textView.text = state.app.uploadTime.formatToDate()
        }
    }
}
