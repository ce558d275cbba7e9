/*
 * Builds the home screen as a declarative Hikage view tree in which every piece observes the view
 * model's single uiState flow. A banner pager and a list of app cards appear only on Success,
 * while a centered loading view shows progress or an error message otherwise. All scrolling
 * content sits inside a blur target, under a swipe-down menu layout that links a trigger view, a
 * blur overlay and a menu by their ids. The banner's auto-scroll coroutine is started on resume
 * and whenever paging settles to idle, and cancelled on pause or when a drag begins; autoScrollJob
 * holds the live job.
 */
package com.dalretec.resine.ui.fragment.home

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import com.torsazo.betterandroid.ui.extension.view.notifyDataSetChangedIgnore
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.runtime.collectAsHikageState
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.hikage.recyclerview.MultiTypeRegister
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.recyclerview.AppCardDelegate
import com.dalretec.resine.ui.util.TransitionTargetBuilder
import com.dalretec.resine.ui.util.view.FillToBottomLayout
import com.dalretec.resine.ui.widget.component.LoadingView
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.component.TopMenuItem
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.ui.widget.views.AlphaTransformer
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeFragment : BaseHikageFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes; both
     * pull-to-refresh and the loading view's retry call its fetchData.
     */
    val viewModel: HomeViewModel by viewModels()

    /**
     * Holds the current banner auto-scroll coroutine, null until the first start; startAutoScroll
     * cancels the old job before replacing it, so repeated idle callbacks never leave two loops
     * advancing the pager.
     */
    private var autoScrollJob: Job? = null

    override fun onCreateHikage() = Hikageable {
        // Every observe(uiState) block below reads this one state, so a single emission updates
        // the fade, banner, list and loading view together.
        val uiState = viewModel.uiState.collectAsHikageState(viewLifecycleOwner)
        // These names must match the id strings given to children declared later in this tree
        // ("topbar" inside the content, "blur" and "menu" as siblings); renaming either side
        // breaks the link.
        ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {

            // Wraps all scrolling content so the BlurView sibling declared after it has something
            // to blur; its "target" id is what that BlurView waits for.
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
                            viewModel.fetchData()
                            // The swipe spinner is cleared right after the fetch is requested,
                            // leaving progress display to the LoadingView's reaction to the
                            // Loading state.
                            isRefreshing = false
                        }
                    }
                ) {

                    // Fill-viewport stretches the inner layout to at least the visible height, so
                    // the loading area has room even when the banner and list are gone.
                    ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                        lparams = matchParent(),
                        init = {
                            isFillViewport = true
                            springEnableStart = false
                        }
                    ) {

                        // Blocking descendant focus keeps children such as the RecyclerView from
                        // taking focus and making the scroll view jump to them when they appear.
                        ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                            lparams = matchParent(),
                            init = {
                                fitsSystemWindows = true
                                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                                // Fade the content whenever the UI state changes
                                observe(uiState) { _ ->
                                    val transition = Fade().setInterpolator(FastOutSlowInInterpolator())
                                    transition.duration = 300L
                                    TransitionTargetBuilder(transition)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        // Starting a delayed transition on this layout makes the
                                        // visibility changes that the sibling observers apply for
                                        // the same state fade over 300 ms instead of switching
                                        // instantly.
                                        TransitionManager.beginDelayedTransition(this, transition)
                                    }
                                }
                            }
                        ) {

                            ViewGroup<TopBar, ViewGroup.LayoutParams>(
                                lparams = widthMatchParent {
                                    topToParent()
                                    startToParent()
                                },
                                id = "topbar",
                                init = {
                                    title = stringRes(R.string.home)
                                }
                            )

                            ViewGroup<ViewPager2, ViewGroup.LayoutParams>(
                                lparams = widthMatchParent(0) {
                                    updateMargins(horizontal = 12.dp)
                                    startToParent()
                                    endToParent()
                                    topToBottom = viewId("topbar")
                                    // Width is set by the start and end constraints and height
                                    // follows the ratio: on a 360dp-wide layout the 12dp margins
                                    // leave 336dp, so the banner is 168dp tall.
                                    dimensionRatio = "16:8"
                                },
                                id = "banner",
                                init = {
                                    setPageTransformer(AlphaTransformer())

                                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                                        override fun onPageScrollStateChanged(state: Int) {
                                            super.onPageScrollStateChanged(state)
                                            // A drag cancels auto-scroll so a programmatic page
                                            // change does not fight the finger; idle restarts it,
                                            // so the 5-second wait begins again after each manual
                                            // swipe. Idle is also reached after each animated
                                            // auto-advance, which replaces the running job with a
                                            // fresh one while keeping the same spacing.
                                            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                                                stopAutoScroll()
                                            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                                startAutoScroll()
                                            }
                                        }
                                    })

                                    observe(uiState) { state ->
                                        if (state is HomeUiState.Success) {
                                            // A new adapter is built from each Success state's
                                            // banners; any other state hides the pager entirely.
                                            adapter = AppBannerAdapter(state.banners)
                                            visibility = View.VISIBLE
                                        } else {
                                            visibility = View.GONE
                                        }
                                    }
                                }
                            )

                            // Nested scrolling is off so the outer scroll view moves the list
                            // together with the banner. Card delegates receive the hosting
                            // activity when attached, falling back to this view's context, plus
                            // the child fragment manager.
                            ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                                lparams = widthMatchParent {
                                    topToBottom = viewId("banner")
                                    startToParent()
                                    endToParent()
                                },
                                id = "apps",
                                init = {
                                    springEnabledAtStart = false
                                    springEnabledAtEnd = false
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // The int overload of setFocusable exists only from API
                                        // 26; together with the touch-mode flag it keeps the list
                                        // from gaining focus.
                                        setFocusable(View.NOT_FOCUSABLE)
                                    }
                                    isFocusableInTouchMode = false

                                    layoutManager = ScaleEdgeLayoutManager(context)

                                    val adapter = MultiTypeAdapter()
                                    val typeRegister = MultiTypeRegister(adapter)
                                    val delegateContext = activity ?: context
                                    typeRegister.adapter.register(
                                        AppCard::class.java,
                                        AppCardDelegate(delegateContext, childFragmentManager)
                                    )

                                    isNestedScrollingEnabled = false
                                    this.adapter = adapter

                                    observe(uiState) { state ->
                                        if (state is HomeUiState.Success) {
                                            // The items list is replaced wholesale and then fully
                                            // redrawn; the local adapter and this.adapter are the
                                            // same object assigned above.
                                            adapter.items = state.apps
                                            this.adapter?.notifyDataSetChangedIgnore()
                                            visibility = View.VISIBLE
                                        } else {
                                            visibility = View.GONE
                                        }
                                    }
                                }
                            )

                            // Anchored below the top bar, so it occupies the area the banner and
                            // list use while they are hidden.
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
                                            // Retry requests the same fetch as pull-to-refresh.
                                            viewModel.fetchData()
                                        }

                                        observe(uiState) { state ->
                                            when (state) {
                                                // Loading and Error both show the view, Error
                                                // passing the state's message along; Success hides
                                                // it, so this view and the content are never shown
                                                // for the same state.
                                                HomeUiState.Loading -> {
                                                    show()
                                                    loading()
                                                }
                                                is HomeUiState.Error -> {
                                                    show()
                                                    error(state.message)
                                                }
                                                is HomeUiState.Success -> {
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

            // Starts invisible; the swipe-down layout reaches it through the "blur" id. Setup
            // waits until the "target" view exists and is posted so it runs after the current
            // pass, and the window background fills the frame before blurring; that drawable is
            // null when no activity is attached.
            ViewGroup<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE

                    whenAvailableTyped<BlurTarget>("target") { target ->
                        post {
                            setupWith(target)
                                .setFrameClearDrawable(activity?.window?.decorView?.background)
                        }
                    }
                }
            )

            // Dismissing the menu finishes the whole activity. The click override returns true
            // only for HOME, the screen already shown, and false for every other item, leaving
            // those to TopMenu.
            ViewGroup<TopMenu, ViewGroup.LayoutParams>(
                lparams = matchParent(),
                id = "menu",
                init = {
                    onDismiss = {
                        activity?.finish()
                    }

                    onClickOverride = {
                        when (it) {
                            TopMenuItem.HOME -> {
                                true
                            }

                            else -> {
                                false
                            }
                        }
                    }
                }
            )
        }
    }

    // Advances the banner every 5 seconds, wrapping back to the first page
    private fun startAutoScroll() {
        // Cancelling first keeps a single loop alive even when resume and an idle callback both
        // start scrolling.
        autoScrollJob?.cancel()
        // Tied to the view lifecycle scope, so the loop also ends when the fragment's view is
        // destroyed, even without onPause.
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(5000L)
                // The pager is looked up by its id on each tick; a missing view just skips that
                // tick.
                val banner = hikage.getOrNull<ViewPager2>("banner")
                if (banner != null) {
                    // With 3 pages, item 2 gives 3, which is not below 3, so it wraps to 0; with
                    // no adapter the count is 0 and the target is always 0.
                    var nextItem = banner.currentItem + 1
                    if (nextItem >= (banner.adapter?.itemCount ?: 0)) {
                        nextItem = 0
                    }
                    banner.setCurrentItem(nextItem, true)
                }
            }
        }
    }

    private fun stopAutoScroll() {
        // Only cancels; the finished job stays referenced, and cancelling it again has no effect.
        autoScrollJob?.cancel()
    }
    override fun onResume() {
        super.onResume()
        // Paired with onPause so the banner advances only while the fragment is resumed.
        startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }
}
