/*
 * Binds the log-out row into the shared normal row layout by setting its icon and label. A tap on
 * the row's root opens a new ExitLoginDialog.
 */
package com.dalretec.resine.ui.fragment.mine

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.torsazo.hikage.core.Hikage
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.R
import com.dalretec.resine.ui.dialog.exitLogin.ExitLoginDialog

/**
 * The log-out row, built like the normal rows; a tap shows the log-out dialog with
 * [fragmentManager].
 */
class ExitLoginItemDelegate(private val fragmentManager: FragmentManager) : ItemHikageDelegate<ExitLoginItem>() {
    override fun createView() = NormalItemBuilder.build()
    override fun bindView(hikage: Hikage, item: ExitLoginItem) {
        // Looks up views by the ids icon and text, which the tree NormalItemBuilder builds must
        // declare.
        hikage.get<ImageView>("icon").setImageResource(R.drawable.exit_to_app_24px)
        hikage.get<TextView>("text").setText(R.string.exit_login)
        // Each tap makes a new dialog and shows it with the given fragment manager under the tag
        // exitLogin.
        hikage.root.setOnClickListener { ExitLoginDialog().show(fragmentManager, "exitLogin") }
    }
}
