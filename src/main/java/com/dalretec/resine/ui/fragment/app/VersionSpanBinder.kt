/*
 * On a Success state, sets the text view to the span that the fragment's buildVersionSpan builds
 * from the app and a background color.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView

import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.util.PaletteColors

class VersionSpanBinder(
    private val view: TextView,
    private val fragment: AppInfoFragment
) : (AppInfoUiState) -> Unit {
    override fun invoke(state: AppInfoUiState) {
        if (state is AppInfoUiState.Success) {
            // The color is looked up with getOrDefaultBg under the key "app_" plus the app id; for
            // example, id 42 gives "app_42".
            view.text = fragment.buildVersionSpan(state.app, PaletteColors.getOrDefaultBg("app_" + state.app.id))
        }
    }
}
