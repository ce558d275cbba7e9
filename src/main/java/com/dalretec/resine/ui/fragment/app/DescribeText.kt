/*
 * Copies the loaded app's description into the expandable text view on a Success state.
 */
package com.dalretec.resine.ui.fragment.app

import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.widget.views.ExpandableTextView

class DescribeText(
    private val textView: ExpandableTextView
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        // Other states leave the previous text in place.
        if (state is AppInfoUiState.Success) {
            textView.text = state.app.appDescribe
        }
    }
}
