package com.dalretec.resine.ui.util.extension

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.R
import com.dalretec.resine.ui.widget.component.TopMenu
import com.dalretec.resine.ui.widget.scalablecontainer.AppScrollView
import com.dalretec.resine.ui.widget.views.SwipeDownMenuLayout
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.BlurViewFacade

// Swipe-down menu: the content lives in a blur target, covered by a hidden blur view and the top menu.
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.SwipeMenu(
    lparams: Hikage.LayoutParams? = null,
    name: String? = null,
    attr: Int = -1,
    onDismiss: () -> Unit = {},
    menu: TopMenu.() -> Unit = {},
    blurViewSetup: (BlurViewFacade) -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {},
) : SwipeDownMenuLayout = Layout<SwipeDownMenuLayout, FrameLayout.LayoutParams>(lparams, name, attr, init = {
    triggerViewId = actualViewId("topbar")
    blurViewId = actualViewId("blur")
    menuViewId = actualViewId("menu")
}) {
    // The names "blur" and "menu", and a "topbar" in the content, must match the ids given to
    // actualViewId in init above, or the layout cannot find its trigger, blur and menu views.
    // Children are added as target, then blur, then menu.
    Layout<BlurTarget, FrameLayout.LayoutParams>(matchParent(), "target", init = {
        setTag(R.id.blurTarget, true)
    }, performer = performer)
    // The blur view starts invisible. Setup is posted so that setupWith runs on a later pass of
    // the view's message queue, after the target is available.
    Layout<BlurView, FrameLayout.LayoutParams>(matchParent(), "blur", init = {
        visibility = View.INVISIBLE
        // The blur can only be set up once the target view exists
        whenAvailableTyped<BlurTarget>("target") { target ->
            post { blurViewSetup(setupWith(target)) }
        }
    })
    Layout<TopMenu, ViewGroup.LayoutParams>(matchParent(topMenuParams), "menu", init = {
        this.onDismiss = onDismiss
        menu()
    })
}

/** The menu's params: it fills the parent and centres its content. */
val topMenuParams: FrameLayout.LayoutParams.() -> Unit = { gravity = Gravity.CENTER }

/**
 * Always fills its parent; callers cannot pass layout params.
 */
fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.FullFrameLayout(
    name: String? = null,
    attr: Int = -1,
    init: FrameLayout.() -> Unit = {},
    performer: Hikage.Performer<FrameLayout.LayoutParams>.() -> Unit = {}
) : FrameLayout = Layout<FrameLayout, FrameLayout.LayoutParams>(matchParent(), name, attr, init, performer)

fun <LP : ViewGroup.LayoutParams> Hikage.Performer<LP>.AppScrollViewWithBoxInset(
    lparams: Hikage.LayoutParams?,
    name: String? = null,
    attr: Int = -1,
    init: AppScrollView.() -> Unit = {},
    boxInsetInit: BoxInsetLayout.() -> Unit = {},
    performer: Hikage.Performer<BoxInsetLayout.LayoutParams>.() -> Unit = {}
) : AppScrollView = Layout<AppScrollView, FrameLayout.LayoutParams>(lparams, name, attr, init) {
    // Only the width is matched, so the box inset can grow taller than the scroll view and scroll.
    Layout<BoxInsetLayout, BoxInsetLayout.LayoutParams>(widthMatchParent(), init = boxInsetInit, performer = performer)
}
