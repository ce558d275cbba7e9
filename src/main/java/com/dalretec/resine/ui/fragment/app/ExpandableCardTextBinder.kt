/*
 * Binder that writes the text from contentText into the expandable text view when the state is
 * Success. Any other state leaves the old text in place.
 */
package com.dalretec.resine.ui.fragment.app

import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.widget.views.ExpandableTextView

internal class ExpandableCardTextBinder(
    private val view: ExpandableTextView,
    private val contentText: (AppInfoUiState.Success) -> CharSequence
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            view.text = contentText(state)
        }
    }
}
