/*
 * Shows a paged list of app version cards under a top bar, and swaps that list with a loading view
 * according to the paging adapter's refresh state. The whole tree sits inside a
 * SwipeDownMenuLayout, which is given its trigger, blur and menu views through the string ids
 * "topbar", "blur" and "menu", so those ids must match the children declared below. While the view
 * is started, the view model's apps flow feeds the adapter, and the adapter's load state flow
 * decides what the LoadingView shows. A BlurView is bound to the "target" container, and
 * dismissing the TopMenu finishes the host activity.
 */
package com.dalretec.resine.ui.fragment.app

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.app.AppInfoActivity
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.recyclerview.AppCardPagingAdapter
import com.dalretec.resine.ui.recyclerview.LoadStateAdapter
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

class AppVersionsFragment : BaseHikageFragment() {

    /**
     * The value is read once from the arguments. It is -1 only when there are no arguments at all;
     * a Bundle without the "appId" key gives 0 from getInt.
     */
    private val appId by lazy {
        arguments?.getInt("appId") ?: -1
    }

    /**
     * viewModels() scopes this view model to the fragment, so it outlives view recreation and the
     * paging flow is not rebuilt with each view.
     */
    val viewModel: AppVersionsViewModel by viewModels()

    override fun onCreateHikage() = Hikageable {
        // These ids point at children that are declared further down in this same builder.
        ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {
            // This container is the content that the BlurView below captures, which it finds under
            // the id "target".
            ViewGroup<BlurTarget, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "target",
                init = {
                    setTag(R.id.blurTarget, true)
                }
            ) {
                // isFillViewport stretches the content to the viewport height, which gives the
                // centred LoadingView room. FOCUS_BLOCK_DESCENDANTS keeps the list and other
                // children from taking focus.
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
                        ViewGroup<TopBar, ViewGroup.LayoutParams>(
                            lparams = widthMatchParent {
                                topToParent()
                                startToParent()
                            },
                            id = "topbar",
                            init = {
                                title = stringRes(R.string.version_list)
                            }
                        )
                        // Clicking the card of the app already shown goes back to its info page
                        val appCardPagingAdapter = AppCardPagingAdapter(activity ?: requireContext()) { card ->
                            if (card.id == appId) {
                                (activity as? AppInfoActivity)?.onNavigateToInfo()
                                true
                            } else {
                                false
                            }
                        }
                        val recyclerView = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                            lparams = widthMatchParent {
                                topToBottom = viewId("topbar")
                            },
                            init = {
                                springEnabledAtStart = false
                                springEnabledAtEnd = false
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // The Int overload of focusable only exists from API 26, hence
                                    // the version check. isFocusableInTouchMode is set on every
                                    // version.
                                    focusable = View.NOT_FOCUSABLE
                                }
                                isFocusableInTouchMode = false
                                layoutManager = ScaleEdgeLayoutManager(context)
                                adapter = appCardPagingAdapter.withLoadStateFooter(LoadStateAdapter { appCardPagingAdapter.retry() })
                            }
                        )
                        // repeatOnLifecycle stops collecting when the view stops and starts again
                        // on STARTED. collectLatest cancels a pending submitData when newer
                        // PagingData arrives.
                        viewLifecycleOwner.lifecycleScope.launch {
                            repeatOnLifecycle(Lifecycle.State.STARTED) {
                                viewModel.apps.collectLatest(appCardPagingAdapter::submitData)
                            }
                        }

                        ViewGroup<LoadingView, ViewGroup.LayoutParams>(
                            lparams = LayoutParams {
                                // The view is constrained between the top bar and the parent
                                // bottom and centred horizontally. A bias of 0.5 centres it
                                // vertically in the space below the bar.
                                topToBottom = viewId("topbar")
                                bottomToParent()
                                startToParent()
                                endToParent()
                                verticalBias = 0.5f
                            },
                            id = "loadingView",
                            init = {
                                onRetry {
                                    appCardPagingAdapter.retry()
                                }
                                viewLifecycleOwner.lifecycleScope.launch {
                                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                                        // Each emission carries the combined load states, and
                                        // every branch below sets the list visibility and the
                                        // LoadingView together.
                                        appCardPagingAdapter.loadStateFlow
                                            .collect {
                                                // An empty list after a finished refresh shows the
                                                // empty state, a failed load its error. This branch
                                                // is checked before Loading, so an Error state never
                                                // shows the spinner.
                                                if (it.refresh is LoadState.NotLoading && appCardPagingAdapter.itemCount == 0 || it.refresh is LoadState.Error) {
                                                    // For example, a refresh that finished with 0 items
                                                    // fails the Error cast, so empty() runs. A failed
                                                    // refresh passes the error's toString() to error().
                                                    recyclerView.visibility = View.GONE
                                                    show()
                                                    (it.refresh as? LoadState.Error)?.let { state -> error(state.error.toString()) } ?: empty()
                                                } else if (it.source.refresh is LoadState.Loading) {
                                                    // This branch checks the PagingSource's own refresh
                                                    // state rather than the combined one.
                                                    recyclerView.visibility = View.GONE
                                                    show()
                                                    loading()
                                                } else {
                                                    // This covers the remaining cases, such as a
                                                    // finished refresh with items, or a source refresh
                                                    // that is not Loading while the combined refresh is
                                                    // still Loading.
                                                    recyclerView.visibility = View.VISIBLE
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
            // The BlurView starts invisible. post defers setupWith until the target's next UI
            // pass, and the frame clear drawable falls back to null when there is no activity or
            // window.
            ViewGroup<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE
                    whenAvailableTyped<BlurTarget>("target") { target ->
                        post {
                            setupWith(target).setFrameClearDrawable(activity?.window?.decorView?.background)
                        }
                    }
                }
            )
            // Dismissing the menu closes the whole activity, not just this fragment.
            ViewGroup<TopMenu, ViewGroup.LayoutParams>(
                lparams = matchParent(),
                id = "menu",
                init = {
                    onDismiss = {
                        activity?.finish()
                    }
                }
            )
        }
    }

}
