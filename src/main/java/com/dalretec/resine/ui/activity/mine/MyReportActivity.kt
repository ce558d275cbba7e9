/*
 * Shows the user's reports as a paged list in a swipe menu, with a top bar above and a loading
 * view that fills the area below the bar while content is loading, empty or failed. The view
 * model's paging flow feeds a ReportPagingAdapter, and that adapter's load-state flow then decides
 * whether the list or the loading view is visible. Both collectors run in lifecycleScope and
 * restart each time the activity reaches STARTED. Retries from the list footer and from the
 * loading view both go to the same adapter.
 */
package com.dalretec.resine.ui.activity.mine

import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.torsazo.hikage.widget.androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component.LoadingView
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component.TopBar
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.recyclerview.LoadStateAdapter
import com.dalretec.resine.ui.recyclerview.ReportPagingAdapter
import com.dalretec.resine.ui.util.TransitionTargetBuilder
import com.dalretec.resine.ui.util.extension.SwipeMenu
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class MyReportActivity : BaseActivity() {
    /**
     * Scoped to this activity, so the paging flow it exposes is kept across configuration changes.
     */
    private val viewModel: MyReportViewModel by viewModels()
    /**
     * Turned off here while the root ConstraintLayout sets fitsSystemWindows itself.
     */
    override val rootViewPaddingEnabled: Boolean
        get() = false

    override fun onCreateHikage() = Hikageable {
        SwipeMenu {
            ConstraintLayout(
                lparams = matchParent(),
                init = {
                    fitsSystemWindows = true
                }
            ) {
                TopBar(
                    id = "topbar",
                    lparams = widthMatchParent {
                        topToParent()
                        startToParent()
                    },
                    init = {
                        title = stringRes(R.string.my_report)
                    }
                )
                val pagingAdapter = ReportPagingAdapter()
                val recyclerView = AppRecyclerView(
                    lparams = widthMatchParent(0) {
                        // Ties the list to the top bar by the same "topbar" id string; if the two
                        // differ, the constraint is lost. It ends at the bottom, so it scrolls.
                        topToBottom = viewId("topbar")
                        bottomToParent()
                    },
                    init = {
                        springEnabledAtStart = false
                        springEnabledAtEnd = false
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The int overload of setFocusable exists only from API 26, so older
                            // devices rely on the isFocusableInTouchMode line alone.
                            setFocusable(View.NOT_FOCUSABLE)
                        }
                        isFocusableInTouchMode = false
                        layoutManager = ScaleEdgeLayoutManager(this.context)
                        adapter = pagingAdapter
                            .withLoadStateFooter(LoadStateAdapter {pagingAdapter.retry()})
                    }
                )

                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // submitData suspends for as long as one PagingData generation is live, so
                        // collectLatest is needed to cancel it when a new generation arrives; a
                        // plain collect would never take the next one.
                        viewModel.reports.collectLatest(pagingAdapter::submitData)
                    }
                }

                LoadingView(
                    id = "loadingView",
                    lparams = LayoutParams {
                        // Spans the same area as the list, from the bottom of the top bar to the
                        // parent's bottom, so the two can swap places.
                        topToBottom = viewId("topbar")
                        bottomToParent()
                        startToParent()
                        endToParent()
                        verticalBias = 0.5f
                    },
                    init = {
                        onRetry {
                            pagingAdapter.retry()
                        }
                        lifecycleScope.launch {
                            repeatOnLifecycle(Lifecycle.State.STARTED) {
                                // Runs on every load-state change, whether it comes from a
                                // refresh, a footer append or a retry.
                                pagingAdapter.loadStateFlow.collect { states ->
                                    val transition = Fade().setInterpolator(FastOutSlowInInterpolator())
                                    transition.duration = 300
                                    TransitionTargetBuilder(transition)
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        // Starts the 300 ms fade on the view's parent before any
                                        // visibility changes below, so the swap between list and
                                        // loading view is animated rather than instant.
                                        TransitionManager.beginDelayedTransition(parent as ViewGroup, transition)
                                    }
                                    // Checked first, so a finished refresh with no rows shows the
                                    // empty state even if an append is still running. Example:
                                    // refresh NotLoading and itemCount 0 leads to empty; the same
                                    // state with 5 items falls through to the last branch.
                                    if(states.refresh is LoadState.NotLoading && pagingAdapter.itemCount == 0) {
                                        recyclerView.isVisible = false
                                        empty()
                                    } else if(states.refresh is LoadState.Error) {
                                        recyclerView.isVisible = false
                                        error((states.refresh as? LoadState.Error)?.error.toString())
                                    } else if(states.source.refresh is LoadState.Loading) {
                                        recyclerView.isVisible = false
                                        loading()
                                    } else {
                                        // Reached when a refresh has ended with rows, e.g.
                                        // NotLoading with 5 items, so the list is shown and the
                                        // loading view is hidden.
                                        recyclerView.isVisible = true
                                        hide()
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
