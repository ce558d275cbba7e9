/*
 * Builds the tags screen as a view tree declared in code: a swipe-down menu layout wraps a blur
 * target holding refreshable, scrollable content, followed by a blur overlay and a top menu. The
 * view model's uiState is collected once and observed by two sibling views: the two-column grid is
 * visible only in the Success state, while the loading view shows progress or an error message for
 * the other states. Pull-to-refresh and the loading view's retry both call fetchData. Views refer
 * to each other through string ids that constraints and the swipe layout resolve.
 */
package com.dalretec.resine.ui.fragment.home

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drakeet.multitype.MultiTypeAdapter
import com.torsazo.betterandroid.ui.extension.view.notifyDataSetChangedIgnore
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.runtime.collectAsHikageState
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.hikage.recyclerview.MultiTypeRegister
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.Tag
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.recyclerview.TagDelegate
import com.dalretec.resine.ui.util.view.FillToBottomLayout
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.component.TopMenuItem
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout

import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

class TagsFragment : BaseHikageFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the view model and its state outlive view
     * recreation.
     */
    private val viewModel: TagsViewModel by viewModels()

    override fun onCreateHikage() = Hikageable {
        // Collected against viewLifecycleOwner rather than the fragment, so observation ends with
        // the view and restarts when a new view is created.
        val uiState = viewModel.uiState.collectAsHikageState(viewLifecycleOwner)
        // The three ids passed here must match the id strings declared on the children below;
        // renaming one without the other breaks the link.
        ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                // Pulling the top bar down reveals the blurred menu
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {
            ViewGroup<BlurTarget, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "target",
                init = {
                    setTag(R.id.blurTarget, true)
                }
            ) {
                // The refresh spinner is cleared at once; any progress shown afterwards comes from
                // the loading view, reacting to whatever state fetchData emits.
                ViewGroup<SwipeRefreshLayout, ViewGroup.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        setOnRefreshListener {
                            isRefreshing = false
                            viewModel.fetchData()
                        }
                    }
                ) {
                    // isFillViewport stretches the content to the viewport height even when it is
                    // short, giving the loading view room below the top bar.
                    ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                        lparams = matchParent(),
                        init = {
                            isFillViewport = true
                            springEnableStart = false
                        }
                    ) {
                        // Blocking descendant focus keeps a child that gains focus after a data
                        // change from making the scroll view jump to it.
                        ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                            lparams = matchParent(),
                            init = {
                                fitsSystemWindows = true
                                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                            }
                        ) {
                            ViewGroup<TopBar, ViewGroup.LayoutParams>(
                                lparams = widthMatchParent {
                                    topToParent()
                                    startToParent()
                                },
                                id = "topbar",
                                init = {
                                    title = stringRes(R.string.tags)
                                }
                            )

                            // Two spans per row from the GridLayoutManager below; only Tag items
                            // are registered with the adapter, each drawn by TagDelegate.
                            ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                                lparams = widthMatchParent {
                                    topToBottom = viewId("topbar")
                                    startToParent()
                                    endToParent()
                                },
                                id = "apps",
                                init = {
                                    springEnabledAtStart = false
                                    springEnabledAtEnd = false
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // The int-valued focusable property exists only from API
                                        // 26, so older devices get just the touch-mode setting
                                        // below.
                                        focusable = View.NOT_FOCUSABLE
                                    }
                                    isFocusableInTouchMode = false

                                    layoutManager = GridLayoutManager(requireContext(), 2)
                                    val multiTypeAdapter = MultiTypeAdapter()
                                    MultiTypeRegister(multiTypeAdapter).adapter.register(
                                        Tag::class.java,
                                        TagDelegate()
                                    )
                                    adapter = multiTypeAdapter

                                    observe(uiState) { state ->
                                        if (state is TagsUiState.Success) {
                                            // The whole list is replaced with state.tags, so the
                                            // adapter is notified of a full change rather than
                                            // per-item updates.
                                            multiTypeAdapter.items = state.tags
                                            adapter?.notifyDataSetChangedIgnore()
                                            visibility = View.VISIBLE
                                        } else {
                                            // Hidden for Loading and Error so the loading view,
                                            // anchored below the same top bar, is what shows.
                                            visibility = View.GONE
                                        }
                                    }
                                }
                            )

                            // Shares the grid's anchor below the top bar; the two overlap, and the
                            // opposite visibility rules in their observers decide which one is
                            // seen.
                            ViewGroup<FillToBottomLayout, FrameLayout.LayoutParams>(
                                lparams = widthMatchParent {
                                    topToBottom = viewId("topbar")
                                    startToParent()
                                },
                                id = "loadingView"
                            ) {
                                ViewGroup<LoadingView, ViewGroup.LayoutParams>(
                                    lparams = LayoutParams {
                                        gravity = Gravity.CENTER
                                    },
                                    init = {
                                        onRetry {
                                            // Retry takes the same path as pull-to-refresh.
                                            viewModel.fetchData()
                                        }
                                        observe(uiState) { state ->
                                            when (state) {
                                                // Made visible first, then switched to its progress
                                                // display.
                                                TagsUiState.Loading -> {
                                                    show()
                                                    loading()
                                                }

                                                is TagsUiState.Error -> {
                                                    // The error text comes straight from the state's
                                                    // message.
                                                    show()
                                                    error(state.message)
                                                }

                                                is TagsUiState.Success -> {
                                                    // On success only the grid remains visible.
                                                    hide()
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }

            // Starts invisible; the swipe layout refers to it through blurViewId.
            ViewGroup<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE

                    // Blur the content behind the menu once the target has been created
                    whenAvailableTyped("target") { target: BlurTarget ->
                        post {
                            // Posting defers setup until the view's queue runs, after the target
                            // is available; the clear drawable is null when the fragment has no
                            // activity.
                            setupWith(target)
                                .setFrameClearDrawable(activity?.window?.decorView?.background)
                        }
                    }
                }
            )

            // Dismissing finishes the hosting activity; onClickOverride returns true only for the
            // TAGS item, the entry matching this screen.
            ViewGroup<TopMenu, ViewGroup.LayoutParams>(
                lparams = matchParent(),
                id = "menu",
                init = {
                    onDismiss = {
                        activity?.finish()
                    }
                    onClickOverride = {
                        it == TopMenuItem.TAGS
                    }
                }
            )
        }
    }
}
