/*
 * Puts the loaded app's upload message into the expandable text view on a Success state. Other
 * states keep the old text.
 */
package com.dalretec.resine.ui.fragment.app

import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.widget.views.ExpandableTextView

class UploadMessageText(
    private val textView: ExpandableTextView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            textView.text = state.app.uploadMessage
        }
    }
}
