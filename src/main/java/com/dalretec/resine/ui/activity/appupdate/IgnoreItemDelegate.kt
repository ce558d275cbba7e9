package com.dalretec.resine.ui.activity.appupdate

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.core.Hikage
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.R
import com.dalretec.resine.data.preferences.UpdateIgnore
import com.dalretec.resine.ui.fragment.mine.NormalItemBuilder

/**
 * A row of the ignore list, built like the mine rows: tapping it takes the package out of the list.
 */
class IgnoreItemDelegate(private val viewModel: UpdateListViewModel) : ItemHikageDelegate<UpdateIgnore>() {
    override fun createView() = NormalItemBuilder.build()
    override fun bindView(hikage: Hikage, item: UpdateIgnore) {
        // The ids "icon", "text" and "card" must match those NormalItemBuilder.build declares.
        hikage.get<ImageView>("icon").setImageResource(R.drawable.update_24px)
        hikage.get<TextView>("text").text = item.packageName
        // The listener captures this item, and a rebound row gets a new listener, so a click never
        // removes the package of an earlier binding.
        hikage.get<MaterialCardView>("card").setOnClickListener {
            // removeIgnore checks again, so the row leaves the list only when that check ends.
            viewModel.removeIgnore(hikage.root.context, item)
        }
    }
}
