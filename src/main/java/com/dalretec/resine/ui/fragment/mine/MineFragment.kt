/*
 * Builds the account screen as a declarative view tree: a swipe-down menu layout wraps a blur
 * target holding a pull-to-refresh scroll view with a top bar and a multi-type list, followed by a
 * blur overlay and a top menu. The list rows come from createMineItems, which reads the stored
 * account token; they are built once when the list is created and rebuilt by refresh on
 * pull-to-refresh or on a sticky LoggedInEvent. The view model's update count is fetched on every
 * resume and every pull-to-refresh. Observing that count replaces only the UpdateItem row with a
 * copy carrying the new value. The adapter is kept in a field so refresh can reach it; until the
 * list exists, refresh does nothing.
 */
package com.dalretec.resine.ui.fragment.mine

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drakeet.multitype.MultiTypeAdapter
import com.torsazo.betterandroid.ui.extension.view.notifyDataSetChangedIgnore
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.extension.ResourcesScope
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.hikage.recyclerview.MultiTypeRegister
import com.dalretec.resine.R
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.ui.activity.mine.MyFavouriteActivity
import com.dalretec.resine.ui.activity.mine.MyHistoryActivity
import com.dalretec.resine.ui.activity.mine.MyReportActivity
import com.dalretec.resine.ui.activity.mine.MyUploadActivity
import com.dalretec.resine.ui.event.LoggedInEvent
import com.dalretec.resine.ui.fragment.base.BaseHikageFragment
import com.dalretec.resine.ui.util.ContextScope
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.component.TopMenuItem
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.ui.widget.scalablecontainer.AppRecyclerView
import com.dalretec.resine.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Events arrive only between onStart and onStop, because that is when the fragment is registered
 * with the default EventBus.
 */
class MineFragment : BaseHikageFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so updateCount is shared by the list
     * observer, onResume and the refresh listener.
     */
    private val viewModel: MineViewModel by viewModels()

    override fun onCreateHikage() = Hikageable {
        // The real ids of the top bar, blur view and menu declared further down are matched here
        // by the same string ids, so those string ids must stay in step with the children.
        ViewGroup<SwipeDownMenuLayout, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                triggerViewId = actualViewId("topbar")
                blurViewId = actualViewId("blur")
                menuViewId = actualViewId("menu")
            }
        ) {
            // The tag marks this container as the blur source; the BlurView below finds it through
            // the "target" id.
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
                            // Rows are rebuilt from the current login state first, then a new
                            // count is requested. The spinner is cleared at once and does not wait
                            // for the fetch.
                            refresh()
                            viewModel.fetchUpdateCount(requireContext())
                            isRefreshing = false
                        }
                    }
                ) {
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
                                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                            }
                        ) content@{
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

                            ViewGroup<AppRecyclerView, RecyclerView.LayoutParams>(
                                lparams = widthMatchParent {
                                    // The list is placed directly under the top bar and spans the
                                    // parent's width.
                                    topToBottom = viewId("topbar")
                                    startToParent()
                                    endToParent()
                                },
                                id = "apps",
                                init = {
                                    springEnabledAtStart = false
                                    springEnabledAtEnd = false
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // The int-valued focusable property and View.NOT_FOCUSABLE
                                        // exist only from API 26, hence the version guard.
                                        focusable = View.NOT_FOCUSABLE
                                    }
                                    isFocusableInTouchMode = false

                                    layoutManager = ScaleEdgeLayoutManager(requireContext())

                                    val adapter = MultiTypeAdapter(createMineItems(this@content)).also {
                                        // Each row class gets its own delegate;
                                        // ExitLoginItemDelegate also receives this fragment's
                                        // child fragment manager.
                                        MultiTypeRegister(it).apply {
                                            this.adapter.register(LoginItem::class.java, LoginItemDelegate())
                                            this.adapter.register(NormalItem::class.java, NormalItemDelegate())
                                            this.adapter.register(UpdateItem::class.java, UpdateItemDelegate())
                                            this.adapter.register(
                                                ExitLoginItem::class.java,
                                                ExitLoginItemDelegate(childFragmentManager)
                                            )
                                        }
                                        // Stored so refresh can swap the row list later. Before
                                        // this line runs, the field is null and refresh is
                                        // skipped.
                                        multiTypeAdapter = it
                                    }

                                    // Replace the update item with one carrying the latest count
                                    viewModel.updateCount.observe { count ->
                                        synchronized(adapter) {
                                            // createMineItems always adds exactly one UpdateItem.
                                            // When logged out it sits at index 1, after LoginItem;
                                            // when logged in it sits at index 0.
                                            val index = adapter.items.indexOfFirst { it is UpdateItem }
                                            val item = adapter.items[index] as UpdateItem
                                            // A new list is assigned instead of editing the old
                                            // one in place, and only the UpdateItem slot changes.
                                            // For example, [UpdateItem(2), …] becomes
                                            // [UpdateItem(5), …] when the count 5 arrives.
                                            adapter.items = adapter.items.toMutableList().also {
                                                it[index] = item.copy(count)
                                            }
                                            // Only the changed row is rebound, so the other rows
                                            // keep their state.
                                            adapter.notifyItemChanged(index)
                                        }
                                    }
                                    setAdapter(adapter)
                                }
                            )
                        }
                    }
                }
            }

            // The overlay starts invisible. Blur setup waits until the "target" view exists and is
            // then posted to run on a later pass of the view's message queue.
            ViewGroup<BlurView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                id = "blur",
                init = {
                    visibility = View.INVISIBLE

                    whenAvailableTyped<BlurTarget>("target") { target ->
                        post {
                            // The activity's decor background serves as the frame-clear drawable.
                            // If the fragment has no activity, null is passed.
                            setupWith(target)
                                .setFrameClearDrawable(this@MineFragment.activity?.window?.decorView?.background)
                        }
                    }
                }
            )

            // Dismissing the menu finishes the hosting activity. The override lambda returns true
            // only for TopMenuItem.PERSONAL.
            ViewGroup<TopMenu, ViewGroup.LayoutParams>(
                lparams = matchParent(),
                id = "menu",
                init = {
                    onDismiss = {
                        activity?.finish()
                    }
                    onClickOverride = {
                        it == TopMenuItem.PERSONAL
                    }
                }
            )
        }
    }

    /**
     * The user counts as logged in when the stored account token is non-empty. Logged out gives
     * [LoginItem, UpdateItem]. Logged in gives [UpdateItem, upload, favourite, history, report,
     * ExitLoginItem].
     */
    private fun createMineItems(scope: ResourcesScope): List<MineItem> {
        return mutableListOf<MineItem>().apply {
            val isLoggedIn = LocalData.preferences.accountToken.isNotEmpty()
            if (!isLoggedIn) {
                add(LoginItem(false))
            }
            // Seeded with whatever count the view model holds now; later values reach the row
            // through the observer above.
            add(UpdateItem(viewModel.updateCount.value))
            if (isLoggedIn) {
                add(
                    NormalItem(
                        title = scope.stringRes(R.string.my_upload),
                        icon = scope.drawableRes(R.drawable.upload_24px),
                        onClick = {
                            val ctx = requireContext()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ctx.startActivity(Intent(ctx, MyUploadActivity::class.java), null)
                            } else {
                                ctx.startActivity(Intent(ctx, MyUploadActivity::class.java))
                            }
                        }
                    )
                )
                add(
                    NormalItem(
                        title = scope.stringRes(R.string.my_favourite),
                        icon = scope.drawableRes(R.drawable.star_24px),
                        onClick = {
                            val ctx = requireContext()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ctx.startActivity(Intent(ctx, MyFavouriteActivity::class.java), null)
                            } else {
                                ctx.startActivity(Intent(ctx, MyFavouriteActivity::class.java))
                            }
                        }
                    )
                )
                add(
                    NormalItem(
                        title = scope.stringRes(R.string.my_history),
                        icon = scope.drawableRes(R.drawable.history_24px),
                        onClick = {
                            val ctx = requireContext()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ctx.startActivity(Intent(ctx, MyHistoryActivity::class.java), null)
                            } else {
                                ctx.startActivity(Intent(ctx, MyHistoryActivity::class.java))
                            }
                        }
                    )
                )
                add(
                    NormalItem(
                        title = scope.stringRes(R.string.my_report),
                        icon = scope.drawableRes(R.drawable.flag_2_24px),
                        onClick = {
                            val ctx = requireContext()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ctx.startActivity(Intent(ctx, MyReportActivity::class.java), null)
                            } else {
                                ctx.startActivity(Intent(ctx, MyReportActivity::class.java))
                            }
                        }
                    )
                )
            }
            // The token is read a second time here, so this check does not depend on isLoggedIn.
            if (LocalData.preferences.accountToken.isNotEmpty()) {
                add(ExitLoginItem())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering also delivers any sticky LoggedInEvent posted while the fragment was
        // stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here pairs with the registration in onStart, so the fragment is never
        // registered twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from one of the "my" activities requests a fresh
        // count.
        viewModel.fetchUpdateCount(requireContext())
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: LoggedInEvent) {
        // The rows are rebuilt to match the new login state. The sticky event is then removed, so
        // the next onStart registration does not deliver it again.
        refresh()
        EventBus.getDefault().removeStickyEvent(event)
    }

    private var multiTypeAdapter: MultiTypeAdapter? = null

    private fun refresh() {
        // A fresh ContextScope supplies resources because the builder scope used at creation is
        // not kept. The right-hand side is evaluated only when the adapter exists, so
        // requireContext is not reached before the list is built.
        multiTypeAdapter?.items = createMineItems(ContextScope(requireContext()))
        multiTypeAdapter?.notifyDataSetChangedIgnore()
    }

}
