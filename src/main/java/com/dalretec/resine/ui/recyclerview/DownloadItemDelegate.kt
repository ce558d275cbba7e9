/*
 * Shows one download option as a padded card holding its name. Tapping it opens DownloadActivity
 * with the option's URL plus the app name and icon URL given to the delegate, then calls
 * onDismiss.
 */
package com.dalretec.resine.ui.recyclerview

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.HikageableTyped
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.api.bean.app.AppDownloadInfo
import com.dalretec.resine.ui.activity.download.DownloadActivity

class DownloadItemDelegate(
    private val appName: String?,
    private val iconUrl: String?,
    private val onDismiss: () -> Unit
) : ItemHikageDelegate<AppDownloadInfo>() {
    override fun createView(): Hikage.Delegate<*> = HikageableTyped<ViewGroup.MarginLayoutParams> {
        ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
            lparams = widthMatchParent {
                updateMargins(8.dp)
            },
            id = "card",
            init = {
                val padding = 12.dp
                setContentPadding(padding, padding, padding, padding)
            }
        ) {
            View<TextView>(
                id = "text"
            )
        }
    }

    override fun bindView(hikage: Hikage, item: AppDownloadInfo) {
        hikage.getActualView<TextView>("text").text = item.name
        hikage.getActualView<MaterialCardView>("card").setOnClickListener {
            // The context comes from the row's root view at click time, since the delegate holds
            // none of its own.
            val context = hikage.root.context
            val intent = Intent(context, DownloadActivity::class.java).apply {
                putExtra("downloadUrl", item.url)
                // appName and iconUrl come from the constructor, so every row in one list sends
                // the same values and only downloadUrl differs per item.
                putExtra("appName", appName)
                putExtra("iconUrl", iconUrl)
            }
            context.startActivity(intent)
            // This runs only after startActivity returns, so the host can close once the download
            // screen has been launched.
            onDismiss()
        }
    }
}
