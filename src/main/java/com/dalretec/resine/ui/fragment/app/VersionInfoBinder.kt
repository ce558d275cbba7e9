/*
 * Builds the version text for a TextView from the current UI state, through the fragment's
 * buildVersionSpan. It uses the state only when it is Success, and colours the span with the
 * palette's background colour from getBackgroundColor.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.TextView
import androidx.palette.graphics.Palette
import com.torsazo.hikage.core.runtime.NonNullState
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.util.getBackgroundColor

internal class VersionInfoBinder(
    private val uiState: NonNullState<AppInfoUiState>,
    private val appInfoFragment: AppInfoFragment,
    private val palette: Palette
) : (TextView) -> Unit {
    /**
     * uiState.value is read at call time, so the text follows the state at that moment, and a
     * non-Success state leaves the TextView untouched.
     */
    override fun invoke(versionInfo: TextView) {
        (uiState.value as? AppInfoUiState.Success)?.let { success ->
            versionInfo.text = appInfoFragment.buildVersionSpan(success.app, palette.getBackgroundColor())
        }
    }
}
