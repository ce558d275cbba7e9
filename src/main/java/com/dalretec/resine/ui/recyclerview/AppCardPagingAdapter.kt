/*
 * Paging adapter for AppCard rows that passes all view creation and binding to one shared
 * AppCardDelegate built from its constructor arguments, while AppCardDiffCallback decides which
 * items changed.
 */
package com.dalretec.resine.ui.recyclerview

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.torsazo.hikage.core.Hikage
import com.dalretec.hikage.recyclerview.HikagePagingAdapter
import com.dalretec.resine.api.bean.app.AppCard

class AppCardPagingAdapter(
    context: Context,
    fragmentManager: FragmentManager? = null,
    expanded: Boolean = false,
    onClickOverlay: (AppCard) -> Boolean = { false }
) : HikagePagingAdapter<AppCard>(AppCardDiffCallback()) {

    val delegate = AppCardDelegate(context, fragmentManager, expanded, onClickOverlay)

    // viewType is ignored, so every row gets the same card layout.
    override fun createView(viewType: Int): Hikage.Delegate<*> {
        return delegate.createView()
    }

    override fun bindView(hikage: Hikage, item: AppCard) {
        delegate.bindView(hikage, item)
    }
}
