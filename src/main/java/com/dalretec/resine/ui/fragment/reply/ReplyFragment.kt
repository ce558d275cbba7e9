/*
 * Shows a paged list of replies with a way to send a new one, tying a fragment-scoped
 * ReplyViewModel to a ReplyPagingAdapter. Text typed in the adapter goes to viewModel.send. The
 * view model's events come back as messages, or as a list refresh after a new reply. Paged data
 * from viewModel.replies is fed to the adapter while the view is started. The adapter's load
 * states drive a LoadingView placed over the list area, and pull-to-refresh and the loading view's
 * retry both go back to the adapter.
 */
package com.dalretec.resine.ui.fragment.reply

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.recyclerview.ReplyPagingAdapter
import com.dalretec.resine.ui.util.extension.SwipeMenu
import com.dalretec.resine.ui.util.msg
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.util.extensions.launchAndRepeatOnStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReplyFragment : BaseHikageFragment() {

    /**
     * viewModels() scopes this to the fragment, so it survives view recreation while the adapter
     * and collectors below are rebuilt with each view.
     */
    val viewModel: ReplyViewModel by viewModels()

    override fun onCreateHikage() = Hikageable {
        // Created once per view; the event collector, the refresh listener, the list and the
        // load-state collector all capture this same instance.
        val adapter = ReplyPagingAdapter(
            viewLifecycleOwner,
            -1,
            viewModel.isSending
        ) { content -> viewModel.send(content.toString()) }

        // Events are collected in the view lifecycle's scope, so each view has one collector and it
        // ends with the view. It keeps running while the fragment is stopped, which means a
        // success or failure message can appear while the screen is not visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    ReplyEvent.SendSuccess -> {
                        msg("发送成功")
                    }

                    is ReplyEvent.SendFailure -> {
                        msg("发送失败：${event.message}")
                    }

                    is ReplyEvent.NewReply -> {
                        // A new reply is shown by reloading the whole list from the paging source,
                        // not by inserting the item locally.
                        adapter.refresh()
                    }
                }
            }
        }

        SwipeMenu(onDismiss = { activity?.finish() }) {
            ViewGroup<SwipeRefreshLayout, ViewGroup.LayoutParams>(
                lparams = matchParent(),
                init = {
                    setOnRefreshListener {
                        // The spinner is cleared at once because progress for the refresh is shown
                        // by LoadingView, whose collector sees the source refresh turn to Loading.
                        isRefreshing = false
                        adapter.refresh()
                    }
                }
            ) {
                // isFillViewport stretches the child to the scroll view's height, so the loading
                // view can be centred even when the list is empty.
                ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        isFillViewport = true
                        springEnableStart = false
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
                                endToParent()
                            },
                            id = "topbar",
                            init = {
                                title = stringRes(R.string.comment_list)
                            }
                        )

                        // Kept in a local so the load-state collector below can hide and show it.
                        val recyclerView = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                            lparams = widthMatchParent {
                                topToBottom = viewId("topbar")
                                startToParent()
                                endToParent()
                            },
                            init = {
                                springEnabledAtStart = false
                                springEnabledAtEnd = false
                                setLayoutManager(ScaleEdgeLayoutManager(requireContext()))
                                this.adapter = adapter
                                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // The Int-valued focusable setter exists only from API 26,
                                    // hence the check. Together with the focus settings around it,
                                    // this stops the list itself from taking focus so a focused
                                    // child keeps it.
                                    focusable = View.NOT_FOCUSABLE
                                }
                                isFocusableInTouchMode = false
                            }
                        )

                        viewLifecycleOwner.lifecycleScope.launchAndRepeatOnStarted(viewLifecycleOwner) {
                            // submitData suspends for as long as a PagingData generation is
                            // active, so collectLatest is needed to cancel it when a newer
                            // PagingData arrives; a plain collect would never deliver the second
                            // one.
                            viewModel.replies.collectLatest(adapter::submitData)
                        }

                        ViewGroup<LoadingView, ViewGroup.LayoutParams>(
                            lparams = LayoutParams {
                                topToBottom = viewId("topbar")
                                bottomToParent()
                                startToParent()
                                endToParent()
                                // Constrained between the top bar's bottom and the parent's
                                // bottom, a bias of 0.5 centres it in the space left under the
                                // bar.
                                verticalBias = 0.5f
                            },
                            id = "loadingView",
                            init = {
                                onRetry { adapter.retry() }
                                viewLifecycleOwner.lifecycleScope.launch {
                                    // Unlike the event collector, this stops on each stop and
                                    // restarts on each start, so load states are only applied
                                    // while the view is visible.
                                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                                        adapter.loadStateFlow.collect { loadStates ->
                                            val isEmpty =
                                                loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0
                                            val isError = loadStates.refresh is LoadState.Error
                                            // Loading reads the paging source's own refresh state,
                                            // while empty and error read the combined refresh
                                            // state.
                                            val isLoading = loadStates.source.refresh is LoadState.Loading

                                            // The list is hidden while the loading view shows a state
                                            recyclerView.visibility =
                                                if (isEmpty || isError || isLoading) View.GONE else View.VISIBLE

                                            // Order decides ties: loading beats error, and error
                                            // beats empty. For example, after retry the source
                                            // refresh is Loading, so the spinner replaces the
                                            // earlier error.
                                            when {
                                                isLoading -> {
                                                    loading()
                                                }

                                                isError -> {
                                                    // The cast holds because this branch is reached only
                                                    // when isError was true; the text is the throwable's
                                                    // toString, which includes its class name.
                                                    error((loadStates.refresh as LoadState.Error).error.toString())
                                                }

                                                isEmpty -> empty()
                                                else -> {
                                                    // Reached when data is present and nothing is
                                                    // loading or failed; the list was made visible just
                                                    // above.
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
        }
    }

}
