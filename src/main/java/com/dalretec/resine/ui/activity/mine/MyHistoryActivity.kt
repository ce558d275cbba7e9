/*
 * Builds a screen that shows a paged list of app cards from the view model, inside a swipe-down
 * menu layout that has a blur layer and a top menu stacked over the content. Paging data flows
 * from viewModel.apps into one AppCardPagingAdapter. That adapter's load-state flow drives a
 * LoadingView, which swaps between loading, empty, error and hidden while the list is hidden or
 * shown to match. Both collectors are bound to the STARTED lifecycle state. The blur view is wired
 * to the content target only after that target is available.
 */
package com.dalretec.resine.ui.activity.mine

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.recyclerview.AppCardPagingAdapter
import com.dalretec.resine.ui.recyclerview.LoadStateAdapter
import com.dalretec.resine.ui.util.TransitionTargetBuilder
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout

import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MyHistoryActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes and the
     * paging flow is not rebuilt on rotation.
     */
    private val viewModel: MyHistoryViewModel by viewModels()

    override fun onCreateHikage() = Hikageable {
        // The swipe layout is given the resolved ids of the top bar, blur view and menu declared
        // further down, so those three ids must stay in step with the id strings below.
        ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {
            // Wraps all scrolling content so the BlurView declared later can blur it; the tag
            // marks this view as the blur source.
            ViewGroup<BlurTarget, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "target",
                init = {
                    setTag(R.id.blurTarget, true)
                }
            ) {
                // isFillViewport stretches the constraint layout to the full height, which lets
                // the loading view be centred below the top bar. Blocking descendant focus keeps a
                // focused child from scrolling the page on its own.
                ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        isFillViewport = true
                        springEnableStart = false
                        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                ) {
                    ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                        lparams = matchParent(),
                        init = {
                            fitsSystemWindows = true
                        }
                    ) {
                        Layout<TopBar>(
                            lparams = widthMatchParent {
                                topToParent()
                                startToParent()
                            },
                            id = "topbar",
                            init = {
                                title = stringRes(R.string.my_history)
                            }
                        )
                        // A single adapter instance is shared by the list, its footer retry and
                        // both load-state handlers.
                        val pagingAdapter = AppCardPagingAdapter(this@MyHistoryActivity, supportFragmentManager, false)
                        // The returned view is kept so the load-state collector below can toggle
                        // its visibility.
                        val recyclerView = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                            lparams = widthMatchParent {
                                topToBottom = viewId("topbar")
                            },
                            init = {
                                springEnabledAtStart = false
                                springEnabledAtEnd = false
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // The int form of focusable exists only from API 26, hence the
                                    // version check.
                                    focusable = View.NOT_FOCUSABLE
                                }
                                isFocusableInTouchMode = false
                                layoutManager = ScaleEdgeLayoutManager(context)
                                adapter = pagingAdapter.withLoadStateFooter(
                                    footer = LoadStateAdapter {
                                        // The footer's retry button re-runs the failed append or
                                        // prepend load on the same adapter.
                                        pagingAdapter.retry()
                                    }
                                )
                            }
                        )

                        lifecycleScope.launch {
                            // Collection starts each time the activity reaches STARTED and is
                            // cancelled when it stops. collectLatest drops an in-progress
                            // submitData call when newer PagingData arrives.
                            repeatOnLifecycle(Lifecycle.State.STARTED) {
                                viewModel.apps.collectLatest(pagingAdapter::submitData)
                            }
                        }

                        Layout<LoadingView>(
                            lparams = LayoutParams {
                                topToBottom = viewId("topbar")
                                bottomToParent()
                                startToParent()
                                endToParent()
                                // Constrained between the top bar's bottom and the parent's bottom
                                // with a bias of 0.5, so it sits midway in the space under the top
                                // bar.
                                verticalBias = 0.5f
                            },
                            id = "loadingView",
                            init = {
                                onRetry {
                                    // Retry from the full-screen error state re-runs the failed
                                    // load through the adapter.
                                    pagingAdapter.retry()
                                }

                                lifecycleScope.launch {
                                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                                        // Runs once for every load-state change, and each run
                                        // picks exactly one of the four display states.
                                        pagingAdapter.loadStateFlow.collect { loadStates ->
                                            val group = parent as ViewGroup
                                            val transition = Fade().setInterpolator(FastOutSlowInInterpolator())
                                            transition.setDuration(300L)
                                            TransitionTargetBuilder(transition)
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                // Starts a 300 ms fade on the parent, so the
                                                // visibility changes made below animate instead of
                                                // snapping.
                                                TransitionManager.beginDelayedTransition(group, transition)
                                            }
                                            when {
                                                // Branch order matters. A finished refresh with zero
                                                // items shows the empty state before the error or
                                                // loading checks run. For example, with refresh
                                                // NotLoading and itemCount 0 the empty state is
                                                // shown; with itemCount 5 this branch is skipped.
                                                loadStates.refresh is LoadState.NotLoading && pagingAdapter.itemCount == 0 -> {
                                                    recyclerView.visibility = View.GONE
                                                    empty()
                                                }

                                                // An error reaching the combined refresh state hides
                                                // the list and passes the throwable's toString text
                                                // to the error view.
                                                loadStates.refresh is LoadState.Error -> {
                                                    recyclerView.visibility = View.GONE
                                                    error((loadStates.refresh as? LoadState.Error)?.error.toString())
                                                }

                                                // Only the source's refresh is checked here, so a
                                                // refresh that is loading from the source shows the
                                                // spinner unless an earlier branch already matched.
                                                loadStates.source.refresh is LoadState.Loading -> {
                                                    recyclerView.visibility = View.GONE
                                                    loading()
                                                }

                                                else -> {
                                                    // Every other combination, such as a refresh that
                                                    // finished with items, shows the list and hides the
                                                    // loading view.
                                                    recyclerView.visibility = View.VISIBLE
                                                    hide()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // Starts invisible. Its setup is deferred until the view with id "target" is
            // available, and then posted so it runs after the current layout pass.
            ViewGroup<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE

                    whenAvailableTyped<BlurTarget>("target") {
                        post {
                            // The window background is used to clear each blurred frame, so
                            // blurred areas are filled with it rather than left transparent.
                            setupWith(it)
                                .setFrameClearDrawable(window?.decorView?.background)
                        }
                    }
                }
            )
            // Dismissing this menu closes the whole activity.
            Layout<TopMenu>(
                lparams = matchParent(),
                id = "menu",
                init = {
                    onDismiss = {
                        finish()
                    }
                }
            )
        }
    }

    /**
     * Returns false to the base activity's root-padding setting; the constraint layout above sets
     * fitsSystemWindows itself.
     */
    override val rootViewPaddingEnabled: Boolean
        get() = false
}
