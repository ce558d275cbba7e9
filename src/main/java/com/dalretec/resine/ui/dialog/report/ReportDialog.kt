/*
 * Shows a full-screen report dialog in which the user types a reason and submits it through
 * ReportViewModel. The view is built in code with the Hikage builder: a blur layer holds a scroll
 * view, which holds a ConstraintLayout with a top bar, a text field card and a cancel/confirm
 * button pair. Confirm passes the typed text to viewModel.report. The dialog then reacts to two
 * things the view model exposes. The isRequesting state swaps the confirm button for a spinner,
 * and the events flow reports success, which closes the dialog, or failure, which leaves it open.
 */
package com.dalretec.resine.ui.dialog.report

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMargins
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.torsazo.betterandroid.ui.extension.view.textColor
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.setBackgroundCompat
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

class ReportDialog : BaseDialogFragment() {

    private val viewModel by viewModels<ReportViewModel>()

    override fun onCreateHikage() = Hikageable {
        // Event collection is launched on lifecycleScope and tied to viewLifecycleOwner, so it is
        // started when the view is built.
        lifecycleScope.launchAndRepeatOnStarted(viewLifecycleOwner) {
            viewModel.events.collect { event ->
                when(event) {
                    is ReportEvent.ReportFailed -> msg(R.string.report_failed.stringResource(event.message))
                    // Success shows a message first and then dismisses the dialog, so no further
                    // events from this dialog are handled.
                    ReportEvent.ReportSuccess -> {
                        msg(R.string.report_success.stringRes())
                        dismiss()
                    }
                }
            }
        }

        // If no blur target is found, or the dialog has no owner activity, the let block is
        // skipped and the BlurView is left without a source.
        ViewGroup<BlurView, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                // Blur the owner activity's content that is tagged as the blur target
                dialog?.ownerActivity?.window?.decorView
                    ?.findViewWithKeyedTagAs<BlurTarget>(R.id.blurTarget, true)
                    ?.let { target ->
                        setupWith(target)
                            .setFrameClearDrawable(dialog?.ownerActivity?.window?.decorView?.background)
                            .setBlurRadius(15f)
                    }
            }
        ) {
            // isFillViewport stretches the ConstraintLayout to the scroll view's height, so the
            // buttons pinned with bottomToParent sit at the bottom of the screen even when the
            // content is short.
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
                            title = R.string.report.stringRes()
                            onBack { dismiss() }
                        }
                    )
                    // The card is constrained below the top bar and above the cancel button, which
                    // places it in the space between them.
                    ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                        lparams = widthMatchParent {
                            updateMargins(top = 8.dp)
                            updateMargins(horizontal = 6.dp)
                            topToBottom = viewId("topbar")
                            bottomToTop = viewId("cancel")
                        },
                        id = "reasonCard"
                    ) {
                        // With its background removed, the field takes its look from the card, and
                        // the hint and text are white.
                        View<EditText>(
                            lparams = widthMatchParent {
                                updateMargins(14.dp, 12.dp)
                            },
                            id = "reason"
                        ) {
                            hint = R.string.input_report_reason.stringRes()
                            setBackgroundCompat(null)
                            setHintTextColor(Color.WHITE)
                            textColor = Color.WHITE
                            textSize = 14f
                        }
                    }
                    // Both buttons have width 0 and matchConstraintPercentWidth 0.45, and they are
                    // linked to each other horizontally. Each one therefore takes 45% of the
                    // parent width, and the remaining 10% becomes the space around them.
                    View<MaterialButton>(
                        lparams = LayoutParams(width = 0) {
                            startToParent()
                            endToStart = actualViewId("confirm")
                            bottomToParent()
                            matchConstraintPercentWidth = 0.45F
                        },
                        id = "cancel"
                    ) {
                        setTextRes(R.string.cancel)
                        setOnClickListener { 
                            dismiss() 
                        }
                    }
                    View<MaterialButton>(
                        lparams = LayoutParams(width = 0) {
                            endToParent()
                            startToEnd = actualViewId("cancel")
                            bottomToParent()
                            matchConstraintPercentWidth = 0.45F
                        },
                        id = "confirm"
                    ) {
                        setTextRes(R.string.confirm)
                        setOnClickListener {
                            // The text is sent exactly as typed. Nothing here trims it or stops an
                            // empty reason from being sent.
                            whenAvailableTyped<EditText>("reason") {
                                viewModel.report(it.text.toString())
                            }
                        }
                        // INVISIBLE rather than GONE keeps the button's size and position. The
                        // spinner constrained to its edges stays centred on that space, and the
                        // cancel button, which is linked to it, does not move.
                        observe(viewModel.isRequesting) { isRequesting ->
                            visibility = if (isRequesting) View.INVISIBLE else View.VISIBLE
                        }
                    }
                    // The indicator is constrained to all four edges of the confirm button, so it
                    // is centred over the button.
                    View<CircularProgressIndicator>(
                        lparams = LayoutParams {
                            topToTop = viewId("confirm")
                            startToStart = viewId("confirm")
                            endToEnd = viewId("confirm")
                            bottomToBottom = viewId("confirm")
                        }
                    ) {
                        isIndeterminate = true
                        // This is the exact opposite of the confirm button's rule, so only one of
                        // the two is visible at any time.
                        observe(viewModel.isRequesting) { isRequesting ->
                            visibility = if (isRequesting) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

}
