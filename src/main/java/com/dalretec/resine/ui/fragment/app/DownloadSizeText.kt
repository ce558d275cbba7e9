/*
 * Writes the loaded app's download size into the text view as given, without formatting, on a
 * Success state. Other states are ignored.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView

import com.dalretec.resine.ui.activity.app.AppInfoUiState

class DownloadSizeText(
    private val textView: TextView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            textView.text = state.app.downloadSize
        }
    }
}
