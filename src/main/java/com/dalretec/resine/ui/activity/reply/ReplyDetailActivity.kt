/*
 * Builds a screen with a top bar, a paged list of replies under one parent, and a
 * loading/empty/error indicator, all declared inside onCreateHikage. ReplyViewModel feeds it in
 * three ways: its replies stream goes into the adapter, its events either show a message or reload
 * the list, and its parentStatus is merged with the adapter's load states to pick what is visible.
 * Sending starts from the adapter's callback into viewModel.send. The outer swipe-down layout
 * finds the top bar, blur view and menu through string ids given to children declared further
 * down.
 */
package com.dalretec.resine.ui.activity.reply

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.fragment.reply.ParentStatus
import com.dalretec.resine.ui.fragment.reply.ReplyEvent
import com.dalretec.resine.ui.fragment.reply.ReplyViewModel
import com.dalretec.resine.ui.recyclerview.ReplyPagingAdapter
import com.dalretec.resine.ui.util.msg
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout
import com.dalretec.resine.util.extensions.launchAndRepeatOnStarted
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ReplyDetailActivity : BaseActivity() {
    /**
     * Read once, on first access during view building; -1 when the intent carries no "parentId"
     * extra.
     */
    private val fatherId by lazy { intent.getIntExtra("parentId", -1) }

    /**
     * The viewModels delegate ties the ReplyViewModel to this activity, so the same instance
     * survives configuration changes.
     */
    private val viewModel by viewModels<ReplyViewModel>()

    override fun onCreateHikage() = Hikageable {
        // Created before any view because the event collector, the swipe refresh, the retry
        // handler and the load-state collector all call refresh or retry on it. The trailing
        // lambda turns the entered content into a String and hands it to viewModel.send.
        val pagingAdapter = ReplyPagingAdapter(
            this@ReplyDetailActivity,
            fatherId,
            viewModel.isSending
        ) { content ->
            viewModel.send(content.toString())
        }

        // Plain lifecycleScope.launch with no repeatOnLifecycle, so events keep being collected
        // while the activity is stopped, unlike the replies and load-state collectors below.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    ReplyEvent.SendSuccess -> {
                        msg("发送成功")
                    }

                    is ReplyEvent.SendFailure -> {
                        msg("发送失败：${event.message}")
                    }

                    is ReplyEvent.NewReply -> {
                        // A new reply reloads the paged list from its first page rather than
                        // inserting the single item.
                        pagingAdapter.refresh()
                    }
                }
            }
        }

        // The three ids are resolved from the string ids "topbar", "blur" and "menu" declared on
        // children below, so renaming either side breaks the link.
        ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {
            // The BlurView further down finds this container by its "target" id and blurs its
            // content.
            ViewGroup<BlurTarget, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "target",
                init = {
                    setTag(R.id.blurTarget, true)
                }
            ) {
                ViewGroup<SwipeRefreshLayout, ViewGroup.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        setOnRefreshListener {
                            // The swipe spinner is cleared at once; refresh progress is shown by
                            // the LoadingView instead, which follows the adapter's load states and
                            // parentStatus.
                            isRefreshing = false
                            viewModel.fetchParent()
                            pagingAdapter.refresh()
                        }
                    }
                ) {
                    // isFillViewport stretches the constraint layout to the full scroll height, so
                    // the LoadingView constrained to the parent bottom has room to sit in the
                    // middle.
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
                            // 顶部栏
                            ViewGroup<TopBar, ViewGroup.LayoutParams>(
                                lparams = widthMatchParent {
                                    topToParent()
                                    startToParent()
                                    endToParent()
                                },
                                id = "topbar",
                                init = {
                                    title = stringRes(R.string.comment_detail)
                                }
                            )
                            // RecyclerView，约束连接顶部栏
                            val recyclerView = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                                lparams = widthMatchParent {
                                    // Chained under the top bar by its "topbar" id instead of
                                    // being aligned to the parent top.
                                    topToBottom = viewId("topbar")
                                    startToParent()
                                    endToParent()
                                },
                                id = "recyclerView",
                                init = {
                                    springEnabledAtStart = false
                                    springEnabledAtEnd = false
                                    layoutManager = ScaleEdgeLayoutManager(context)
                                    adapter = pagingAdapter
                                    // 子项优先获取焦点
                                    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                                }
                            )
                            // submitData suspends while a PagingData is in use, so collectLatest
                            // cancels that call when a newer PagingData arrives.
                            lifecycleScope.launchAndRepeatOnStarted(this@ReplyDetailActivity) {
                                viewModel.replies.collectLatest { pagingData ->
                                    pagingAdapter.submitData(pagingData)
                                }
                            }
                            // 简单 LoadingView，约束在 trigger 下方
                            ViewGroup<LoadingView, ViewGroup.LayoutParams>(
                                lparams = LayoutParams {
                                    topToBottom = viewId("topbar")
                                    bottomToParent()
                                    startToParent()
                                    endToParent()
                                    // With top tied to the top bar and bottom to the parent, a 0.5
                                    // bias centres the indicator in the space below the bar.
                                    verticalBias = 0.5f
                                },
                                id = "loadingView",
                                init = {
                                    onRetry {
                                        // Retry reloads both the parent and any failed page loads,
                                        // matching what the swipe refresh reloads.
                                        viewModel.fetchParent()
                                        pagingAdapter.retry()
                                    }
                                    lifecycleScope.launch {
                                        // Collection stops whenever the activity drops below
                                        // STARTED and restarts on each return to STARTED.
                                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                                            // combine pairs the latest value of each flow and
                                            // emits again whenever either side changes.
                                            pagingAdapter.loadStateFlow.combine(
                                                viewModel.parentStatus
                                            ) { loadStates, parentStatus ->
                                                loadStates to parentStatus
                                            }.collect { (loadStates, status) ->
                                                val isEmpty =
                                                    loadStates.refresh is LoadState.NotLoading && pagingAdapter.itemCount == 0
                                                val isError = loadStates.refresh is LoadState.Error
                                                // Only the PagingSource's own refresh counts here,
                                                // or the parent still loading.
                                                val isLoading =
                                                    loadStates.source.refresh is LoadState.Loading ||
                                                            status == ParentStatus.Loading

                                                // For example, if refresh is NotLoading and the
                                                // adapter holds 0 items, isEmpty is true, so the
                                                // list is GONE and empty() runs.
                                                recyclerView.visibility =
                                                    if (isEmpty || isError || isLoading) View.GONE else View.VISIBLE

                                                // Branch order sets priority: loading wins over
                                                // error and empty. For example, a refresh Error
                                                // while parentStatus is Loading still shows
                                                // loading().
                                                when {
                                                    isLoading -> {
                                                        loading()
                                                    }

                                                    loadStates.refresh is LoadState.Error -> {
                                                        // Passes the throwable's toString, which holds its
                                                        // class name as well as its message.
                                                        error((loadStates.refresh as LoadState.Error).error.toString())
                                                    }

                                                    isEmpty -> {
                                                        empty()
                                                    }

                                                    else -> {
                                                        // Reached when refresh is neither an error nor an
                                                        // empty result and nothing counts as loading; the
                                                        // list stays visible.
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

            // Starts INVISIBLE and is wired to the "target" container only after that view is
            // available.
            ViewGroup<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE
                    whenAvailableTyped<BlurTarget>("target") {
                        // post delays setupWith until the current work on the view's message queue
                        // has run. The decor view background is used to clear each blurred frame,
                        // or null when there is no window.
                        post {
                            setupWith(it)
                                .setFrameClearDrawable(window?.decorView?.background)
                        }
                    }
                }
            )

            // Dismissing this menu closes the whole activity.
            ViewGroup<TopMenu, ViewGroup.LayoutParams>(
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
