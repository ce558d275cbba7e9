/*
 * Builds the dialog's tree from its arguments: appId, packageName, title and subtitle all come
 * from requireArguments, so the dialog must be created with a bundle. A BlurView backs the whole
 * dialog. Inside it, a scroll view holds a ConstraintLayout with the top bar at the top, the
 * subtitle in the middle and the two buttons chained along the bottom. Each button does its work
 * and then dismisses the dialog.
 */
package com.dalretec.resine.ui.dialog.appupdate

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.data.preferences.UpdateIgnore
import com.dalretec.resine.ui.activity.app.AppInfoActivity
import com.dalretec.resine.ui.dialog.base.BaseDialogFragment
import com.dalretec.resine.ui.util.view.findViewWithKeyedTagAs
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import org.greenrobot.eventbus.EventBus

/**
 * One app of the update list: its name, the old and new version ("subtitle"), and two actions:
 * ignore its updates, which the update list stores on IgnoreAppUpdateEvent, or open its detail
 * page to get the new version.
 */
class AppUpdateDialog : BaseDialogFragment() {

    override fun onCreateHikage() = Hikageable {
        // getInt gives 0 when appId is absent, and a missing packageName becomes the empty string.
        val appId = requireArguments().getInt("appId")
        val packageName = requireArguments().getString("packageName").orEmpty()

        // When the dialog has no owner activity, or no view there carries the blurTarget tag, the
        // BlurView is left without a source; otherwise it blurs at radius 15 and clears its frame
        // with the decor view's background.
        ViewGroup<BlurView, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                // Blur the owner activity's content tagged as the blur target, when there is one.
                dialog?.ownerActivity?.window?.decorView
                    ?.findViewWithKeyedTagAs<BlurTarget>(R.id.blurTarget, true)
                    ?.let { target ->
                        setupWith(target)
                            .setFrameClearDrawable(dialog?.ownerActivity?.window?.decorView?.background)
                            .setBlurRadius(15f)
                    }
            }
        ) {
            // fillViewport stretches the layout to the viewport, so the buttons' bottomToParent
            // reaches the bottom edge even when the content is short.
            ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
                lparams = matchParent(),
                init = {
                    isFillViewport = true
                }
            ) {
                // fitsSystemWindows pads this layout by the system window insets.
                ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                    lparams = matchParent(),
                    init = {
                        fitsSystemWindows = true
                    }
                ) {
                    // onBack dismisses the dialog, as the ignore and update buttons do after their
                    // work.
                    ViewGroup<TopBar, ViewGroup.LayoutParams>(
                        lparams = widthMatchParent {
                            topToParent()
                            startToParent()
                        },
                        id = "topbar",
                        init = {
                            title = requireArguments().getString("title").orEmpty()
                            onBack { dismiss() }
                        }
                    )
                    View<TextView>(
                        lparams = LayoutParams {
                            startToParent()
                            topToBottom = viewId("topbar")
                            endToParent()
                            // Constrained both above and below, the subtitle is centred vertically
                            // between the top bar and the buttons, with 12dp margins on each side.
                            bottomToTop = actualViewId("ignore")
                            updateMargins(vertical = 12.dp)
                        },
                        id = "subtitle"
                    ) {
                        text = requireArguments().getString("subtitle")
                    }
                    // Ignore and update form a chain along the bottom, each 45% of the width.
                    View<MaterialButton>(
                        lparams = LayoutParams(width = 0) {
                            startToParent()
                            // The width of 0 is what lets matchConstraintPercentWidth apply; the
                            // chain's default style spreads the 10% of width the two buttons leave
                            // free.
                            endToStart = actualViewId("update")
                            bottomToParent()
                            matchConstraintPercentWidth = 0.45f
                        },
                        id = "ignore"
                    ) {
                        text = "忽略更新"
                        setOnClickListener {
                            // Posted to the default EventBus, so only a subscriber registered at
                            // that moment, such as the update list, receives it; the dialog closes
                            // either way.
                            EventBus.getDefault().post(IgnoreAppUpdateEvent(UpdateIgnore(packageName)))
                            dismiss()
                        }
                    }
                    View<MaterialButton>(
                        lparams = LayoutParams(width = 0) {
                            endToParent()
                            startToEnd = actualViewId("ignore")
                            bottomToParent()
                            matchConstraintPercentWidth = 0.45f
                        },
                        id = "update"
                    ) {
                        text = "更新"
                        setOnClickListener {
                            // Opens the detail page with appId and packageName using the dialog's
                            // context, before dismissing.
                            AppInfoActivity.start(appId, packageName, requireContext())
                            dismiss()
                        }
                    }
                }
            }
        }
    }
}
