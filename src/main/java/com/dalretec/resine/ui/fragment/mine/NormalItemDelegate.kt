package com.dalretec.resine.ui.fragment.mine

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.core.Hikage
import com.dalretec.hikage.recyclerview.ItemHikageDelegate

class NormalItemDelegate : ItemHikageDelegate<NormalItem>() {
    override fun createView() = NormalItemBuilder.build()
    override fun bindView(hikage: Hikage, item: NormalItem) {
        // These ids must match the ones given in NormalItemBuilder.
        val card = hikage.get<MaterialCardView>("card")
        val icon = hikage.get<ImageView>("icon")
        val text = hikage.get<TextView>("text")
        icon.setImageDrawable(item.icon)
        text.text = item.title
        // The listener is reset on every bind, so a recycled card calls only its current item's
        // onClick.
        card.setOnClickListener {
            item.onClick()
        }
    }
}
