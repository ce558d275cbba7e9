package com.dalretec.resine.ui.fragment.mine

import android.widget.ImageView
import android.widget.TextView
import com.torsazo.hikage.core.Hikage
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.R

/**
 * The updates row, built like the normal rows: the update icon and the count once it is known.
 */
class UpdateItemDelegate : ItemHikageDelegate<UpdateItem>() {
    override fun createView() = NormalItemBuilder.build()
    override fun bindView(hikage: Hikage, item: UpdateItem) {
        val context = hikage.root.context
        hikage.get<ImageView>("icon").setImageResource(R.drawable.update_24px)
        hikage.get<TextView>("text").text =
            item.count?.let { "${context.getString(R.string.app_update_count)}：$it" } ?: context.getString(R.string.app_update)
    }
}
