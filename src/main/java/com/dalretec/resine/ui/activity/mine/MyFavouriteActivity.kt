/*
 * Builds a screen that shows a paged list of app cards under a top bar, with a blurred pull-down
 * menu layered above it, all declared through the Hikage layout DSL. One adapter instance is
 * shared by the list, the retry callbacks and two coroutines. Both coroutines run only while the
 * activity is at least STARTED. One pushes the view model's paging data into the adapter. The
 * other watches the adapter's load states and fades between the list and a loading, empty or error
 * view. The swipe-down layout finds its trigger, blur and menu children through the string ids
 * given to them further down the tree, so those ids must stay in step.
 */
package com.dalretec.resine.ui.activity.mine

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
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

class MyFavouriteActivity : BaseActivity() {

    /**
     * Turns off the base class's root padding; window insets are handled by fitsSystemWindows on
     * the inner constraint layout instead.
     */
    override val rootViewPaddingEnabled: Boolean
        get() = false

    /**
     * Obtained through the viewModels delegate, so it is created lazily, scoped to this activity
     * and kept across configuration changes.
     */
    private val viewModel by viewModels<MyFavouriteViewModel>()

    override fun onCreateHikage() = Hikageable {
        // The three ids are resolved from names declared later in this same tree ("topbar",
        // "blur", "menu"); renaming any child id without updating these breaks the menu wiring.
        Layout<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {
            // The blur view below looks this container up by the id "target" and blurs what it
            // draws.
            Layout<BlurTarget, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "target",
                init = {
                    setTag(R.id.blurTarget, true)
                }
            ) {
                // Fill-viewport stretches the content to at least the screen height, so the
                // loading view's bottom constraint and bias can centre it. Blocking descendant
                // focus keeps children from taking focus and scrolling the container.
                Layout<AppNestedScrollView, FrameLayout.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        isFillViewport = true
                        springEnableStart = false
                        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                ) {
                    Layout<ConstraintLayout, ConstraintLayout.LayoutParams>(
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
                                title = stringRes(R.string.my_favourite)
                            }
                        )
                        // Created here so that the list, the footer and loading-view retry
                        // actions, and both collectors below all refer to the same adapter.
                        val adapter = AppCardPagingAdapter(
                            this@MyFavouriteActivity,
                            supportFragmentManager
                        )
                        // The list is constrained only to sit below the top bar.
                        val recyclerView = Layout<AppRecyclerView, RecyclerView.LayoutParams>(
                            lparams = widthMatchParent {
                                topToBottom = viewId("topbar")
                            },
                            init = {
                                springEnabledAtStart = false
                                springEnabledAtEnd = false
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    importantForAutofill =
                                        View.IMPORTANT_FOR_AUTOFILL_AUTO
                                }
                                isFocusableInTouchMode = false
                                layoutManager = ScaleEdgeLayoutManager(context)
                                this.adapter = adapter.withLoadStateFooter(LoadStateAdapter {
                                    // The footer's retry re-runs the failed page load through the
                                    // adapter.
                                    adapter.retry()
                                })
                            }
                        )
                        // repeatOnLifecycle cancels collection when the activity drops below
                        // STARTED and restarts it on return; collectLatest cancels an unfinished
                        // submitData when a newer PagingData arrives.
                        lifecycleScope.launch {
                            repeatOnLifecycle(Lifecycle.State.STARTED) {
                                viewModel.apps.collectLatest(adapter::submitData)
                            }
                        }
                        // Fills the space from the top bar down to the bottom of the parent,
                        // centred vertically by the 0.5 bias.
                        val loadingView = Layout<LoadingView>(
                            lparams = LayoutParams {
                                topToBottom = viewId("topbar")
                                bottomToParent()
                                startToParent()
                                endToParent()
                                verticalBias = 0.5F
                            },
                            id = "loadingView",
                            init = {
                                onRetry {
                                    // Retry from the error state re-runs the failed load.
                                    adapter.retry()
                                }
                            }
                        )

                        lifecycleScope.launch {
                            repeatOnLifecycle(Lifecycle.State.STARTED) {
                                adapter.loadStateFlow.collect { loadStates ->
                                    val parentViewGroup = loadingView.parent as ViewGroup
                                    // A fresh 300 ms fade is built for every load-state emission,
                                    // and the visibility changes below are animated inside the
                                    // parent.
                                    val transition = Fade().setInterpolator(FastOutSlowInInterpolator())
                                    transition.setDuration(300L)
                                    TransitionTargetBuilder(transition)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        TransitionManager.beginDelayedTransition(parentViewGroup, transition)
                                    }
                                    when {
                                        // Branch order matters: an empty result is checked first,
                                        // then errors, then an in-progress source refresh. For
                                        // example, a finished refresh with 0 items shows the empty
                                        // state, while the same refresh with 3 items falls through
                                        // to the last branch.
                                        loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0 -> {
                                            recyclerView.visibility = View.GONE
                                            loadingView.empty()
                                        }

                                        loadStates.refresh is LoadState.Error -> {
                                            recyclerView.visibility = View.GONE
                                            val state = loadStates.refresh as? LoadState.Error
                                            // The error's toString, including its class name, is
                                            // what the loading view shows; a null cast result
                                            // would give the text "null".
                                            loadingView.error(state?.error.toString())
                                        }

                                        // This tests the source's refresh and not the combined
                                        // one, and it applies only when neither earlier branch
                                        // matched.
                                        loadStates.source.refresh is LoadState.Loading -> {
                                            recyclerView.visibility = View.GONE
                                            loadingView.loading()
                                        }

                                        else -> {
                                            // Any other state, such as a finished refresh with
                                            // items or an ongoing append, shows the list and hides
                                            // the loading view.
                                            recyclerView.visibility = View.VISIBLE
                                            loadingView.hide()
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Starts invisible. Setup waits until the "target" view exists, then is posted to run
            // on a later message, and the window's decor background is used to clear each blurred
            // frame.
            Layout<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE
                    whenAvailableTyped("target") { blurTarget: BlurTarget ->
                        post {
                            setupWith(blurTarget)
                                .setFrameClearDrawable(window?.decorView?.background)
                        }
                    }
                }
            )
            // Dismissing this menu finishes the activity, so closing it also leaves the screen.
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

}
