/*
 * Shows the list of apps with available updates and the list of ignored updates, both driven by a
 * single state flow from UpdateListViewModel. The view tree is built declaratively: each widget
 * observes the same uiState on its own and sets its own visibility and contents for Loading,
 * Failure or Success. Tapping an update card opens AppUpdateDialog with that app's details, and an
 * IgnoreAppUpdateEvent received over EventBus is passed to viewModel.ignore. Swipe-to-refresh and
 * the loading view's retry both call viewModel.fetchData again.
 */
package com.dalretec.resine.ui.activity.appupdate

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.drakeet.multitype.MultiTypeAdapter
import com.torsazo.betterandroid.ui.extension.view.notifyDataSetChangedIgnore
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.runtime.collectAsHikageState
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.hikage.recyclerview.MultiTypeRegister
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.data.preferences.UpdateIgnore
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.dialog.appupdate.AppUpdateDialog
import com.dalretec.resine.ui.dialog.appupdate.IgnoreAppUpdateEvent
import com.dalretec.resine.ui.recyclerview.AppCardDelegate
import com.dalretec.resine.ui.util.TransitionTargetBuilder
import com.dalretec.resine.ui.util.view.FillToBottomLayout
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat

import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpdateListActivity : BaseActivity() {

    /**
     * Scoped to the activity through viewModels, so the state survives configuration changes while
     * the view tree is rebuilt.
     */
    private val viewModel by viewModels<UpdateListViewModel>()

    /**
     * Each field is null until the matching RecyclerView's init block runs, which then stores the
     * adapter it created.
     */
    private var multiTypeAdapter: MultiTypeAdapter? = null
    private var ignoreMultiTypeAdapter: MultiTypeAdapter? = null

    /**
     * Builds the whole screen. Every observe(uiState) block below runs for each state the view
     * model emits, so widgets stay in step without calling one another.
     */
    override fun onCreateHikage(): Hikage.Delegate<*> {
        // The fetch starts before the tree is built, so observers bound later pick up whatever
        // state is current at that moment.
        viewModel.fetchData(this)
        return Hikageable {
            val uiState = viewModel.uiState.collectAsHikageState(this@UpdateListActivity)

            // The trigger, blur and menu views are named by the string ids "topbar", "blur" and
            // "menu", which are declared further down this tree. Renaming any of those ids without
            // changing it here breaks the swipe-down menu.
            ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                init = {
                    triggerViewId = actualViewId("topbar")
                    blurViewId = actualViewId("blur")
                    menuViewId = actualViewId("menu")
                }
            ) {
                // The R.id.blurTarget tag marks this subtree as blur content. The BlurView below
                // looks it up by the id "target".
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
                            observe(uiState) {
                                // On every state change, a 300 ms fade is scheduled on this
                                // layout, so children that switch visibility fade in and out
                                // instead of jumping.
                                val transition = Fade().setInterpolator(FastOutSlowInInterpolator())
                                transition.setDuration(300L)
                                TransitionTargetBuilder(transition)
                                // The delayed transition only runs on API 19 and above. On older
                                // devices, changes apply without animation.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    TransitionManager.beginDelayedTransition(this, transition)
                                }
                            }
                            setOnRefreshListener {
                                // The pull spinner is cleared straight away rather than after the
                                // fetch ends.
                                isRefreshing = false
                                viewModel.fetchData(this@UpdateListActivity)
                            }
                        }
                    ) {
                        // Blocking descendant focus stops a child from taking focus, which would
                        // otherwise make the scroll view scroll to that child. Both lists scroll
                        // as part of this view, not on their own.
                        ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                            lparams = matchParent(),
                            init = {
                                isFillViewport = true
                                springEnableStart = false
                                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                            }
                        ) {
                            // fitsSystemWindows here applies the system window insets, since root
                            // padding is turned off for this activity.
                            ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                                lparams = matchParent(),
                                init = {
                                    fitsSystemWindows = true
                                }
                            ) {
                                // The top bar is the anchor for the update list and the loading
                                // container, which are both constrained to its bottom.
                                ViewGroup<TopBar, ViewGroup.LayoutParams>(
                                    lparams = widthMatchParent {
                                        topToParent()
                                        startToParent()
                                    },
                                    id = "topbar",
                                    init = {
                                        title = stringRes(R.string.update_list)
                                    }
                                )

                                // Nested scrolling is off and focus is refused, so this list lays
                                // out at full height inside the AppNestedScrollView and never
                                // scrolls by itself.
                                ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                                    lparams = widthMatchParent {
                                        topToBottom = viewId("topbar")
                                    },
                                    id = "updateList",
                                    init = {
                                        springEnabledAtStart = false
                                        springEnabledAtEnd = false
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // The int form of focusable only exists from API 26.
                                            // On older devices, only the touch-mode flag below
                                            // applies.
                                            focusable = View.NOT_FOCUSABLE
                                        }
                                        isFocusableInTouchMode = false
                                        isNestedScrollingEnabled = false
                                        layoutManager = ScaleEdgeLayoutManager(context)
                                        val updateAdapter = MultiTypeAdapter(ArrayList<Any>())
                                        MultiTypeRegister(updateAdapter).adapter.register(
                                            AppCard::class.java,
                                            AppCardDelegate(context, supportFragmentManager) { appInfo ->
                                                AppUpdateDialog().apply {
                                                    // The dialog reads these argument keys. Changing a
                                                    // key here requires the same change on the dialog
                                                    // side.
                                                    arguments = Bundle().apply {
                                                        putInt("appId", appInfo.id)
                                                        putString("title", appInfo.appName)
                                                        // For old version "1.2" code 12 and new version
                                                        // "1.3" code 13, the subtitle is "1.2(12) ->
                                                        // 1.3(13)".
                                                        putString("subtitle", "${appInfo.oldVersionName}(${appInfo.oldVersionCode}) -> ${appInfo.versionName}(${appInfo.versionCode})")
                                                        putString("packageName", appInfo.packageName)
                                                    }
                                                    // The Unit result of show is ignored. The delegate
                                                    // callback returns true after the dialog is opened.
                                                    show(this@UpdateListActivity.supportFragmentManager, "updateList")
                                                }
                                                true
                                            }
                                        )
                                        adapter = updateAdapter

                                        observe(uiState) { state ->
                                            visibility = if (state is UpdateListUiState.Success) View.VISIBLE else View.GONE
                                            // Items are only replaced on Success. During Loading
                                            // or Failure, the list is hidden but keeps its
                                            // previous items.
                                            if (state is UpdateListUiState.Success) {
                                                updateAdapter.items = state.updateList
                                                updateAdapter.notifyDataSetChangedIgnore()
                                            }
                                        }

                                        multiTypeAdapter = updateAdapter
                                    }
                                )

                                // The label shares the ignore list's visibility rule, so it only
                                // appears when there is at least one ignored entry.
                                View<TextView>(
                                    lparams = widthMatchParent {
                                        topToBottom = viewId("updateList")
                                        startToParent()
                                        endToParent()
                                        updateMarginsRelativeCompat(6.dp, 12.dp)
                                    },
                                    id = "ignoreListLabel",
                                    init = {
                                        text = "已忽略列表（点击以移除）"
                                        textSize = 12f

                                        observe(uiState) { state ->
                                            visibility = if (state is UpdateListUiState.Success && state.ignoreList.isNotEmpty()) View.VISIBLE else View.GONE
                                        }
                                    }
                                )

                                // Rows are UpdateIgnore entries, and the delegate gets the view
                                // model itself, not a callback.
                                ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                                    lparams = widthMatchParent {
                                        topToBottom = viewId("ignoreListLabel")
                                        startToParent()
                                        endToParent()
                                        topMargin = 8.dp
                                    },
                                    id = "ignoreList",
                                    init = {
                                        springEnabledAtStart = false
                                        springEnabledAtEnd = false
                                        isNestedScrollingEnabled = false
                                        layoutManager = ScaleEdgeLayoutManager(context)
                                        val ignoreAdapter = MultiTypeAdapter(ArrayList<Any>())
                                        MultiTypeRegister(ignoreAdapter).adapter.register(
                                            UpdateIgnore::class.java,
                                            IgnoreItemDelegate(viewModel)
                                        )
                                        adapter = ignoreAdapter

                                        observe(uiState) { state ->
                                            visibility = if (state is UpdateListUiState.Success && state.ignoreList.isNotEmpty()) View.VISIBLE else View.GONE
                                            // An empty ignore list is still assigned, so stale
                                            // rows are cleared even though the view becomes GONE.
                                            if (state is UpdateListUiState.Success) {
                                                ignoreAdapter.items = state.ignoreList
                                                ignoreAdapter.notifyDataSetChangedIgnore()
                                            }
                                        }

                                        ignoreMultiTypeAdapter = ignoreAdapter
                                    }
                                )

                                // The container stretches from below the top bar to the bottom of
                                // the parent, so the centred LoadingView sits in the space left
                                // below the bar.
                                ViewGroup<FillToBottomLayout, FrameLayout.LayoutParams>(
                                    lparams = LayoutParams {
                                        topToBottom = viewId("topbar")
                                        bottomToParent()
                                        startToParent()
                                        endToParent()
                                        verticalBias = 0.5f
                                    },
                                    id = "loadingView"
                                ) {
                                    // Retry repeats the same fetch as the initial load and the
                                    // pull-to-refresh.
                                    ViewGroup<LoadingView, ViewGroup.LayoutParams>(
                                        lparams = LayoutParams {
                                            gravity = Gravity.CENTER
                                        },
                                        init = {
                                            onRetry {
                                                viewModel.fetchData(this@UpdateListActivity)
                                            }
                                            observe(uiState) { state ->
                                                when (state) {
                                                    // Both Loading and Failure show the view and differ
                                                    // only in its mode. Failure passes the state's
                                                    // message to error.
                                                    UpdateListUiState.Loading -> {
                                                        show()
                                                        loading()
                                                    }
                                                    is UpdateListUiState.Failure -> {
                                                        show()
                                                        error(state.message)
                                                    }
                                                    is UpdateListUiState.Success -> {
                                                        // The view only hides on Success, and the lists
                                                        // become visible at the same moment.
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

                // The BlurView starts INVISIBLE. Setup waits until the "target" view exists, and
                // post defers it to the next frame, after the view is attached. The window's decor
                // background, which may be null, is used as the frame clear drawable.
                ViewGroup<BlurView, FrameLayout.LayoutParams>(
                    lparams = matchParent(),
                    id = "blur",
                    init = {
                        visibility = View.INVISIBLE
                        whenAvailableTyped<BlurTarget>("target") { blurTarget ->
                            post {
                                setupWith(blurTarget)
                                    .setFrameClearDrawable(window?.decorView?.background)
                            }
                        }
                    }
                )

                // Dismissing the top menu finishes the whole activity.
                ViewGroup<TopMenu, ViewGroup.LayoutParams>(
                    lparams = matchParent {
                        gravity = Gravity.TOP
                    },
                    id = "menu",
                    init = {
                        onDismiss = { finish() }
                    }
                )
            }
        }
    }

    /**
     * Turns off BaseActivity's root view padding for this screen.
     */
    override val rootViewPaddingEnabled = false

    /**
     * Registration is paired with onStop, so IgnoreAppUpdateEvent is only delivered while the
     * activity is started. Events posted while it is stopped are not received here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode makes the handler run on the UI thread. It forwards the event's ignore
     * value to the view model, together with the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIgnoreAppUpdateEvent(event: IgnoreAppUpdateEvent) {
        viewModel.ignore(this, event.ignore)
    }

}
