/*
 * Shows the user's uploaded apps as a paged card list under a top bar, with a loading view that
 * takes the list's place while it is empty, failing or refreshing. The layout is declared as a
 * Hikageable tree. A swipe-down menu layout holds a blur target with the scrolling content, a blur
 * view over it, and a top menu. While the activity is started, the view model's paging flow feeds
 * the adapter, and a second collector turns the adapter's load states into either the list or the
 * loading view. Views find each other through string ids resolved with actualViewId and viewId.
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

class MyUploadActivity : BaseActivity() {
	private val viewModel by viewModels<MyUploadViewModel>()
	override val rootViewPaddingEnabled = false

	override fun onCreateHikage() = Hikageable {
		// The trigger, blur and menu ids must match the "topbar", "blur" and "menu" ids given to
		// the children below, or the swipe menu layout cannot reach those views.
		ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
			lparams = matchParent(),
			init = {
				triggerViewId = actualViewId("topbar")
				blurViewId = actualViewId("blur")
				menuViewId = actualViewId("menu")
			}
		) {
			ViewGroup<BlurTarget, FrameLayout.LayoutParams>(
				lparams = matchParent(),
				id = "target",
				init = {
					// Marks this view as the source that the blur view renders
					setTag(R.id.blurTarget, true)
				}
			) {
				// Blocking descendant focus means no card inside this scroll view can take focus.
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
								title = stringRes(R.string.my_upload)
							}
						)
						// One adapter is shared by the recycler view, the data collector and the
						// loading view's retry and load-state handling.
						val adapter = AppCardPagingAdapter(
							this@MyUploadActivity,
							supportFragmentManager
						)
						// The recycler and the loading view both sit below the top bar, and the
						// load-state handler keeps only one of them visible at a time.
						val recyclerView = ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
							lparams = widthMatchParent {
								topToBottom = viewId("topbar")
							},
							init = {
								springEnabledAtStart = false
								springEnabledAtEnd = false
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
									defaultFocusHighlightEnabled = false
								}
								isFocusableInTouchMode = false
								layoutManager = ScaleEdgeLayoutManager(context)

								this.adapter = adapter.withLoadStateFooter(LoadStateAdapter { adapter.retry() })
							}
						)
						// repeatOnLifecycle stops collecting when the activity drops below STARTED
						// and starts again on return. collectLatest abandons an unfinished
						// submitData when newer PagingData arrives.
						lifecycleScope.launch {
							repeatOnLifecycle(Lifecycle.State.STARTED) {
								viewModel.apps.collectLatest(adapter::submitData)
							}
						}
						ViewGroup<LoadingView, ViewGroup.LayoutParams>(
							lparams = LayoutParams {
								topToBottom = viewId("topbar")
								bottomToParent()
								startToParent()
								endToParent()
								verticalBias = 0.5f
							},
							id = "loadingView",
							init = loadingView@{
								onRetry { adapter.retry() }
								lifecycleScope.launch {
									repeatOnLifecycle(Lifecycle.State.STARTED) {
										// Each load-state change starts a 300 ms fade on the
										// parent before visibilities change, so the list and the
										// loading view cross-fade.
										adapter.loadStateFlow.collect { states ->
											val viewGroup = this@loadingView.parent as ViewGroup
											val transition = Fade().setInterpolator(FastOutSlowInInterpolator())
											transition.duration = 300
											TransitionTargetBuilder(transition)
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
												TransitionManager.beginDelayedTransition(viewGroup, transition)
											}
											when {
												// Branches are tested in order. A refresh that
												// finished with itemCount 0 shows the empty state
												// here, before the else branch could show an empty
												// list.
												states.refresh is LoadState.NotLoading && adapter.itemCount == 0 -> {
													recyclerView.visibility = View.GONE
													this@loadingView.empty()
												}

												// The error text is the throwable's toString. The
												// safe cast cannot yield null here, because this
												// branch has already checked the type.
												states.refresh is LoadState.Error -> {
													recyclerView.visibility = View.GONE
													this@loadingView.error((states.refresh as? LoadState.Error)?.error.toString())
												}

												// This tests the source's refresh rather than the
												// combined refresh state, so a source reload hides
												// the list even when the combined state is not
												// Loading.
												states.source.refresh is LoadState.Loading -> {
													recyclerView.visibility = View.GONE
													this@loadingView.loading()
												}

												else -> {
													// Any other case, such as a finished refresh with
													// items, shows the list and hides the loading view.
													recyclerView.visibility = View.VISIBLE
													this@loadingView.hide()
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

			// The blur view starts invisible. Its setup is posted once the "target" view exists,
			// so it runs after the current layout pass, and the window background is used to clear
			// each frame.
			ViewGroup<BlurView, FrameLayout.LayoutParams>(
				lparams = matchParent(),
				id = "blur",
				init = {
					visibility = View.INVISIBLE
					whenAvailableTyped<BlurTarget>("target") { target ->
						post {
							setupWith(target).setFrameClearDrawable(window?.decorView?.background)
						}
					}
				}
			)

			// Dismissing the menu finishes the activity.
			ViewGroup<TopMenu, ViewGroup.LayoutParams>(
				lparams = matchParent {},
				id = "menu",
				init = {
					onDismiss = { finish() }
				}
			)
		}
	}
}
