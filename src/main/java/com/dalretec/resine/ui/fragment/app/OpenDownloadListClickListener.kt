/*
 * On click, opens a DownloadListDialog under the info fragment's childFragmentManager with the tag
 * "download". It always passes the fragment's appId, and it also passes the app's name and icon
 * URL when the state is Success.
 */
package com.dalretec.resine.ui.fragment.app

import android.os.Bundle
import android.view.View

import com.torsazo.hikage.core.runtime.NonNullState
import com.dalretec.resine.ui.activity.app.AppInfoUiState
import com.dalretec.resine.ui.dialog.download.DownloadListDialog

class OpenDownloadListClickListener(
    private val infoFragment: AppInfoFragment,
    private val uiState: NonNullState<AppInfoUiState>
) : View.OnClickListener {
    override fun onClick(it: View) {
        val dialog = DownloadListDialog().apply {
            arguments = Bundle().apply {
                putInt("appId", infoFragment.appId)
                // The state is read at click time. A click before loading succeeds sends only
                // appId, so the dialog's arguments have no appName or iconUrl keys.
                val value = uiState.value
                if (value is AppInfoUiState.Success) {
                    putString("appName", value.app.appName)
                    putString("iconUrl", value.app.appIcon)
                }
            }
        }
        dialog.show(infoFragment.childFragmentManager, "download")
    }
}
