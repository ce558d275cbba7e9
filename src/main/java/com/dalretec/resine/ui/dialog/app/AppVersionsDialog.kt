/*
 * A dialog shows a paged list of app cards in a blurred, scrollable layout built with Hikage. The
 * view model's apps flow is fed into a paging adapter while the view is started. The adapter's
 * load state then drives a LoadingView that takes the list's place for loading, empty and error
 * states. Retry from either the list footer or the LoadingView calls the same adapter retry.
 */
package com.dalretec.resine.ui.dialog.app

import android.content.Context
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.widget.androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.dialog.base.BaseDialogFragment
import com.dalretec.resine.ui.recyclerview.AppCardPagingAdapter
import com.dalretec.resine.ui.recyclerview.LoadStateAdapter
import com.dalretec.resine.ui.util.view.findViewWithKeyedTagAs
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component.LoadingView
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component.TopBar
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import com.torsazo.hikage.widget.eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AppVersionsDialog : BaseDialogFragment() {

    /**
     * Created through viewModels(), so the instance is scoped to this fragment and shared by every
     * use below.
     */
    val viewModel: AppVersionsDialogViewModel by viewModels()

    override fun onCreateHikage(): Hikage.Delegate<*> = Hikageable {
        BlurView(
            lparams = matchParent(),
            init = {
                dialog?.ownerActivity?.window?.decorView?.findViewWithKeyedTagAs<BlurTarget>(R.id.blurTarget, true)?.let {
                    // The decor view's background is used as the frame clear drawable, and the
                    // blur radius is fixed at 15.
                    setupWith(it)
                        .setFrameClearDrawable(dialog?.ownerActivity?.window?.decorView?.background)
                        .setBlurRadius(15f)
                }
            }
        ) {
            // isFillViewport stretches the child to the viewport height, which lets the
            // LoadingView below be centred even when there is little content.
            AppNestedScrollView(
                lparams = matchParent(),
                init = {
                    isFillViewport = true
                }
            ) {
                ConstraintLayout(
                    lparams = matchParent(),
                    init = {
                        fitsSystemWindows = true
                    }
                ) {
                    // The id "topbar" is looked up through viewId by the list and the LoadingView
                    // constraints, so renaming it means changing all three places.
                    TopBar(
                        lparams = widthMatchParent {
                            topToParent()
                            startToParent()
                        },
                        id = "topbar",
                        init = {
                            title = stringRes(R.string.version_list)
                            onBack {
                                dismiss()
                            }
                        }
                    )
                    // Falls back to requireContext() when the fragment has no activity at this
                    // point.
                    val adapterContext: Context = activity ?: requireContext()
                    val pagingAdapter = AppCardPagingAdapter(adapterContext)
                    // Kept in a local so the load-state collector further down can switch its
                    // visibility; its adapter wraps the paging adapter with a footer whose retry
                    // also calls pagingAdapter.retry().
                    val recyclerView = AppRecyclerView(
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
                                // The integer focusable setter and NOT_FOCUSABLE exist only from
                                // API 26, hence the version check.
                                focusable = View.NOT_FOCUSABLE
                            }
                            isFocusableInTouchMode = false
                            layoutManager = ScaleEdgeLayoutManager(context)

                            adapter = pagingAdapter.withLoadStateFooter(
                                LoadStateAdapter(
                                    retry = { pagingAdapter.retry() }
                                )
                            )
                        }
                    )

                    // repeatOnLifecycle starts collecting each time the view reaches STARTED and
                    // cancels on stop; collectLatest cancels the suspended submitData of an older
                    // PagingData when a newer one arrives.
                    viewLifecycleOwner.lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            viewModel.apps.collectLatest(pagingAdapter::submitData)
                        }
                    }

                    LoadingView(
                        lparams = LayoutParams {
                            topToBottom = viewId("topbar")
                            bottomToParent()
                            startToParent()
                            endToParent()
                            // With top and bottom both constrained, a bias of 0.5 centres the view
                            // between the top bar and the bottom of the parent.
                            verticalBias = 0.5f
                        },
                        id = "loadingView",
                        init = {
                            onRetry {
                                pagingAdapter.retry()
                            }

                            viewLifecycleOwner.lifecycleScope.launch {
                                repeatOnLifecycle(Lifecycle.State.STARTED) {
                                    // Order matters: an error or an empty finished refresh is
                                    // checked first, so a refresh that is NotLoading with
                                    // itemCount 0 shows empty, and a refresh Error shows the
                                    // exception's toString(); only after that does a Loading
                                    // source refresh show the spinner.
                                    pagingAdapter.loadStateFlow.collect { loadState ->
                                        if ((loadState.refresh is LoadState.NotLoading && pagingAdapter.itemCount == 0) || loadState.refresh is LoadState.Error) {
                                            recyclerView.visibility = View.GONE
                                            this@LoadingView.show()
                                            (loadState.refresh as? LoadState.Error)?.let { this@LoadingView.error(it.error.toString()) } ?: this@LoadingView.empty()
                                        } else if (loadState.source.refresh is LoadState.Loading) {
                                            recyclerView.visibility = View.GONE
                                            this@LoadingView.show()
                                            this@LoadingView.loading()
                                        } else {
                                            // Any other state, such as a finished refresh with at
                                            // least one item, shows the list and hides the
                                            // overlay.
                                            recyclerView.visibility = View.VISIBLE
                                            this@LoadingView.hide()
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
