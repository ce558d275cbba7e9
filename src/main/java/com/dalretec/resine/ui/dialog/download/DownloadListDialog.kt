/*
 * Shows a full-screen dialog with a paged list of downloads for one app over a blurred backdrop,
 * plus a top bar and a loading view that covers the loading, empty and error states. A BlurView
 * wraps a scroll view holding a ConstraintLayout, and the top bar, recycler view and loading view
 * inside it are placed relative to each other by string ids. Paging data flows from the view
 * model's data flow into a DownloadItemPagingAdapter. The adapter's load state flow then decides
 * whether the recycler view or the loading view is visible. Both collectors run in the view
 * lifecycle scope and only while the view is at least STARTED.
 */
package com.dalretec.resine.ui.dialog.download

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
import com.dalretec.resine.ui.dialog.base.BaseDialogFragment
import com.dalretec.resine.ui.recyclerview.DownloadItemPagingAdapter
import com.dalretec.resine.ui.recyclerview.LoadStateAdapter
import com.dalretec.resine.ui.util.view.findViewWithKeyedTagAs
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager

import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class DownloadListDialog : BaseDialogFragment() {

    /**
     * viewModels() scopes the model to this fragment, so its paging flow outlives a rebuilt view.
     */
    val viewModel: DownloadListViewModel by viewModels()

    /**
     * Read lazily from the fragment arguments on first use; it is null if there are no arguments
     * or no such key, and the adapter receives it unchanged.
     */
    private val appName by lazy { arguments?.getString("appName") }
    private val iconUrl by lazy { arguments?.getString("iconUrl") }

    override fun onCreateHikage() = Hikageable {
        ViewGroup<BlurView, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                // Blur the activity content behind the dialog when its blur target can be found
                dialog?.ownerActivity?.window?.decorView
                    ?.findViewWithKeyedTagAs<BlurTarget>(R.id.blurTarget, true)
                    ?.let { target ->
                        setupWith(target)
                            .setFrameClearDrawable(dialog?.ownerActivity?.window?.decorView?.background)
                            .setBlurRadius(15f)
                    }
            }
        ) {
            ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                init = {
                    isFillViewport = true
                }
            ) {
                ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        fitsSystemWindows = true
                    }
                ) {
                    // The id "topbar" is what the recycler view and loading view anchor below, so
                    // it must match their viewId("topbar") lookups.
                    ViewGroup<TopBar, ViewGroup.LayoutParams>(
                        lparams = widthMatchParent {
                            startToParent()
                            topToParent()
                        },
                        id = "topbar",
                        init = {
                            title = stringRes(R.string.download_list)
                            onBack {
                                this@DownloadListDialog.dismiss()
                            }
                        }
                    )
                    // Built before the recycler view so that the footer, the loading view and both
                    // collectors all share this one adapter; the adapter's callback closes the
                    // dialog.
                    val pagingAdapter = DownloadItemPagingAdapter(appName, iconUrl) { this@DownloadListDialog.dismiss() }
                    // The reference is kept so the load-state collector further down can hide or
                    // show this list.
                    val recyclerView = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                        lparams = widthMatchParent {
                            startToParent()
                            endToParent()
                            topToBottom = viewId("topbar")
                        },
                        id = "apps",
                        init = {
                            springEnabledAtStart = false
                            springEnabledAtEnd = false
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // View.NOT_FOCUSABLE and this setFocusable overload only exist
                                // from API 26, hence the version check.
                                setFocusable(View.NOT_FOCUSABLE)
                            }
                            isFocusableInTouchMode = false
                            layoutManager = ScaleEdgeLayoutManager(context)
                            adapter = pagingAdapter.withLoadStateFooter(LoadStateAdapter { pagingAdapter.retry() })
                        }
                    )
                    // repeatOnLifecycle stops collecting when the view drops below STARTED and
                    // restarts when it returns, and collectLatest drops an unfinished submitData
                    // once a newer PagingData arrives.
                    viewLifecycleOwner.lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            this@DownloadListDialog.viewModel.data.collectLatest(pagingAdapter::submitData)
                        }
                    }
                    ViewGroup<LoadingView, ViewGroup.LayoutParams>(
                        lparams = LayoutParams {
                            startToParent()
                            topToBottom = viewId("topbar")
                            endToParent()
                            bottomToParent()
                            verticalBias = 0.5f
                        },
                        id = "loadingView",
                        init = {
                            onRetry { pagingAdapter.retry() }
                            viewLifecycleOwner.lifecycleScope.launch {
                                repeatOnLifecycle(Lifecycle.State.STARTED) {
                                    // Branches are tested in order: a finished refresh with zero
                                    // items shows the empty state first, then a refresh error,
                                    // then a loading source, and any other state shows the list.
                                    pagingAdapter.loadStateFlow.collect { state ->
                                        if (state.refresh is LoadState.NotLoading && pagingAdapter.itemCount == 0) {
                                            recyclerView.visibility = View.GONE
                                            empty()
                                        } else if (state.refresh is LoadState.Error) {
                                            recyclerView.visibility = View.GONE
                                            // The cast always succeeds after the check above;
                                            // toString on the throwable gives its class name plus
                                            // message as the shown error text.
                                            error((state.refresh as? LoadState.Error)?.error.toString())
                                        } else if (state.source.refresh is LoadState.Loading) {
                                            recyclerView.visibility = View.GONE
                                            show()
                                            loading()
                                        } else {
                                            // For example, a refresh that finished with items, or
                                            // a refresh still loading while the source is not,
                                            // ends here and shows the list.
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
    }
}
