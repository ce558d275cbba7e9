package com.dalretec.resine.ui.fragment.mine

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.core.Hikage
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.appupdate.UpdateListActivity

/**
 * The updates row, built like the normal rows: the update icon and the count once it is known; a
 * tap opens the update list.
 */
class UpdateItemDelegate : ItemHikageDelegate<UpdateItem>() {
    override fun createView() = NormalItemBuilder.build()
    override fun bindView(hikage: Hikage, item: UpdateItem) {
        val context = hikage.root.context
        hikage.get<ImageView>("icon").setImageResource(R.drawable.update_24px)
        hikage.get<TextView>("text").text =
            item.count?.let { "${context.getString(R.string.app_update_count)}：$it" } ?: context.getString(R.string.app_update)
        // The tap is set on "card", not on the root as the log-out row does.
        hikage.get<MaterialCardView>("card").setOnClickListener {
            context.startActivity(Intent(context, UpdateListActivity::class.java))
        }
    }
}
