package com.dalretec.resine.ui.recyclerview

import androidx.paging.LoadState
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.dalretec.hikage.recyclerview.HikageLoadStateAdapter
import com.dalretec.resine.ui.widget.component.LoadingView

/**
 * Footer of a paged list: a [LoadingView] spinning while the next page loads, or showing the error,
 * where a tap runs [retry].
 */
class LoadStateAdapter(private val retry: () -> Unit) : HikageLoadStateAdapter() {

    override fun createView(loadState: LoadState) = Hikageable {
        View<LoadingView>(lparams = widthMatchParent(), id = "loading") {
            onRetry { retry() }
        }
    }

    override fun bindView(hikage: Hikage, loadState: LoadState) {
        val view = hikage.getAs<LoadingView>("loading")
        // Every state but Error shows the spinner, NotLoading included; an error with no message
        // passes null to error().
        if (loadState is LoadState.Error) view.error(loadState.error.message) else view.loading()
    }
}
