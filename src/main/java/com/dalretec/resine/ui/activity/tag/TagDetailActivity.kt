/*
 * Shows a paged list of app cards under a "tag detail" top bar, with a LoadingView that takes the
 * list's place while it loads, is empty or has failed, and a blur view and menu stacked above the
 * content. The layout is declared with Hikage. One AppCardPagingAdapter is shared by the list, its
 * footer, the loading indicator and the data collector. The view model's apps flow feeds that
 * adapter while the activity is at least started. The adapter's load states then decide whether
 * the list or the LoadingView is visible, and dismissing the menu finishes the activity.
 */
package com.dalretec.resine.ui.activity.tag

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
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.recyclerview.AppCardPagingAdapter
import com.dalretec.resine.ui.recyclerview.LoadStateAdapter
import com.dalretec.resine.ui.util.extension.topMenuParams
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class TagDetailActivity : BaseActivity() {

    private val viewModel: TagDetailViewModel by viewModels()

    /**
     * Overridden to false; the inner ConstraintLayout sets fitsSystemWindows itself.
     */
    override val rootViewPaddingEnabled: Boolean
        get() = false

    override fun onCreateHikage(): Hikage.Delegate<*> = Hikageable {
        // The three ids name views declared further down: the top bar inside the scrolling
        // content, and the blur and menu views that follow the blur target as its siblings.
        Layout<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {
            // Declared before the blur and menu views so they draw above it; everything the blur
            // samples must live inside this target.
            Layout<BlurTarget, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "target",
                init = {
                    setTag(R.id.blurTarget, true)
                }
            ) {
                // isFillViewport stretches the content to at least the viewport height, so the
                // centred LoadingView has room even with no list rows. Blocking descendant focus
                // means no child can take focus, so the scroll view has no focused child to jump
                // to.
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
                                title = stringRes(R.string.tag_detail)
                            }
                        )

                        // Created before the recycler view so the list, the footer's retry, the
                        // data collector and the LoadingView all work on this one instance.
                        val pagingAdapter = AppCardPagingAdapter(this@TagDetailActivity, supportFragmentManager)
                        // Kept in a local so the load-state collector below can switch the list
                        // between GONE and VISIBLE.
                        val recyclerView = Layout<AppRecyclerView, RecyclerView.LayoutParams>(
                            lparams = widthMatchParent {
                                topToBottom = viewId("topbar")
                            },
                            init = {
                                springEnabledAtStart = false
                                springEnabledAtEnd = false
                                // setFocusable(int) is only available from API 26
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    focusable = View.NOT_FOCUSABLE
                                }
                                isFocusableInTouchMode = false
                                layoutManager = ScaleEdgeLayoutManager(context)
                                adapter = pagingAdapter.withLoadStateFooter(
                                    footer = LoadStateAdapter { pagingAdapter.retry() }
                                )
                            }
                        )
                        // repeatOnLifecycle stops collecting when the activity stops and starts
                        // again on start. collectLatest cancels the submitData call for an older
                        // PagingData as soon as a newer one arrives.
                        lifecycleScope.launch {
                            repeatOnLifecycle(Lifecycle.State.STARTED) {
                                viewModel.apps.collectLatest(pagingAdapter::submitData)
                            }
                        }

                        // Constrained between the top bar and the parent bottom, so a bias of 0.5
                        // centres it in the space below the bar.
                        Layout<LoadingView>(
                            lparams = LayoutParams {
                                topToBottom = viewId("topbar")
                                bottomToParent()
                                startToParent()
                                endToParent()
                                verticalBias = 0.5f
                            },
                            id = "loadingView",
                            init = {
                                onRetry {
                                    pagingAdapter.retry()
                                }
                                lifecycleScope.launch {
                                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                                        pagingAdapter.loadStateFlow.collect {
                                            // Branches are tried in order. A finished refresh with
                                            // 0 items shows the empty state. A failed refresh
                                            // shows the error. A refresh still loading at the
                                            // source shows the spinner. Anything else shows the
                                            // list. For example, after a first page of 20 items
                                            // loads, refresh is NotLoading and itemCount is 20, so
                                            // the else branch reveals the list and hides this
                                            // view.
                                            when {
                                                it.refresh is LoadState.NotLoading && pagingAdapter.itemCount == 0 -> {
                                                    recyclerView.visibility = View.GONE
                                                    empty()
                                                }

                                                it.refresh is LoadState.Error -> {
                                                    recyclerView.visibility = View.GONE
                                                    // Throwable.toString gives the class name followed
                                                    // by the message; it is shown as the error text.
                                                    error((it.refresh as? LoadState.Error)?.error.toString())
                                                }

                                                it.source.refresh is LoadState.Loading -> {
                                                    recyclerView.visibility = View.GONE
                                                    loading()
                                                }

                                                else -> {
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
            // Starts invisible and fills the whole screen above the blur target.
            Layout<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE
                    // Blur is set up once the target view has been provided
                    whenAvailableTyped<BlurTarget>("target") {
                        // post defers the setup to the view's message queue, after the current
                        // work has finished. The window's decor background is given as the
                        // drawable drawn where the sampled content is transparent.
                        post {
                            setupWith(it).setFrameClearDrawable(window?.decorView?.background)
                        }
                    }
                }
            )
            // onDismiss finishes the activity, so closing this menu leaves the screen.
            Layout<TopMenu>(
                lparams = matchParent(topMenuParams),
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
