/*
 * Shows a full-screen confirmation dialog for logging out, built in code with a Hikage builder
 * over a blurred view of the owning activity's tagged content. Pressing confirm calls the view
 * model's exit. While its isRequesting flag is true, the confirm button is hidden and a spinner
 * shows in its place. A collector bound to the view lifecycle turns view model events into
 * messages: a failure shows its message and leaves the dialog open, and a success shows a message
 * and dismisses it. Cancel and the top bar's back action dismiss the dialog without calling the
 * view model.
 */
package com.dalretec.resine.ui.dialog.exitLogin

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.setTextRes
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.dialog.base.BaseDialogFragment
import com.dalretec.resine.ui.util.msg
import com.dalretec.resine.ui.util.view.findViewWithKeyedTagAs
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.util.extensions.launchAndRepeatOnStarted
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView

class ExitLoginDialog : BaseDialogFragment() {

    /**
     * viewModels() with no owner argument scopes the view model to this dialog fragment rather
     * than to the activity.
     */
    private val viewModel: ExitLoginViewModel by viewModels()

    override fun onCreateHikage() = Hikageable {
        // Collection is tied to the view lifecycle owner instead of the fragment, so it follows
        // the dialog's views.
        lifecycleScope.launchAndRepeatOnStarted(viewLifecycleOwner) {
            viewModel.events.collect { event ->
                when (event) {
                    is ExitLoginEvent.ExitFailed -> {
                        msg(stringRes(R.string.exit_failed, event.message))
                    }
                    // Only the success branch closes the dialog, so after a failure the user can
                    // press confirm again.
                    ExitLoginEvent.ExitSuccess -> {
                        msg(stringRes(R.string.exit_success))
                        // The label picks the fragment's dismiss from inside the nested builder
                        // lambdas.
                        this@ExitLoginDialog.dismiss()
                    }
                }
            }
        }
        ViewGroup<BlurView, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                // Blur the owner activity's content tagged as the blur target
                val blurTarget = dialog?.ownerActivity?.window?.decorView?.findViewWithKeyedTagAs<BlurTarget?>(R.id.blurTarget, true)
                blurTarget?.apply {
                    // Inside apply, this is the blur target, so the outer BlurView renders a
                    // blurred copy of that target.
                    setupWith(this).apply {
                        // The decor view's background fills areas the target leaves transparent
                        // before blurring.
                        setFrameClearDrawable(
                            dialog?.ownerActivity?.window?.decorView?.background
                        )
                        setBlurRadius(15f)
                    }
                }
            }
        ) {
            // isFillViewport stretches the content to at least the viewport height, so buttons
            // anchored to the bottom sit at the bottom of the screen even when content is short.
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

                    ViewGroup<TopBar, ViewGroup.LayoutParams>(
                        lparams = widthMatchParent {
                            topToParent()
                            startToParent()
                        },
                        id = "topbar",
                        init = {
                            title = stringRes(R.string.exit_login)
                            onBack {
                                dismiss()
                            }
                        }
                    )

                    View<TextView>(
                        lparams = LayoutParams {
                            startToParent()
                            // The message is constrained between the top bar and the cancel button
                            // and to both sides, so with default bias it is centred in the space
                            // above the buttons.
                            topToBottom = viewId("topbar")
                            endToParent()
                            bottomToTop = actualViewId("cancel")

                            updateMargins(vertical = 12.dp.toInt())
                        },
                        id = "text"
                    ) {
                        text = "确认要退出登录吗？"
                    }

                    View<MaterialButton>(
                        lparams = LayoutParams(width = 0) {
                            startToParent()
                            endToStart = actualViewId("confirm")
                            bottomToParent()

                            matchConstraintPercentWidth = 0.45f
                        },
                        id = "cancel"
                    ) {
                        setTextRes(R.string.cancel)
                        setOnClickListener { dismiss() }
                    }
                    View<MaterialButton>(
                        lparams = LayoutParams(width = 0) {
                            endToParent()
                            startToEnd = actualViewId("cancel")
                            bottomToParent()

                            matchConstraintPercentWidth = 0.45f
                        },
                        id = "confirm"
                    ) {
                        setTextRes(R.string.confirm)
                        setOnClickListener {
                            viewModel.exit()
                        }
                        // INVISIBLE rather than GONE keeps the button's layout space, so the
                        // chained cancel button and the spinner pinned to its edges stay in place.
                        observe(viewModel.isRequesting) { requesting ->
                            visibility = if (requesting) View.INVISIBLE else View.VISIBLE
                        }
                    }
                    // The spinner is pinned to the confirm button's four edges, so it is centred
                    // over it. Its visibility is the inverse of the button's, so only one of them
                    // shows at a time.
                    View<CircularProgressIndicator>(
                        lparams = LayoutParams {
                            topToTop = viewId("confirm")
                            startToStart = viewId("confirm")
                            endToEnd = viewId("confirm")
                            bottomToBottom = viewId("confirm")
                        }
                    ) {
                        isIndeterminate = true
                        observe(viewModel.isRequesting) { loading ->
                            visibility = if (loading) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

}
