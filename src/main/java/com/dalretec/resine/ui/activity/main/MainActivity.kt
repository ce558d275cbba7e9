/*
 * Splash screen that shows loading or error feedback and routes the user either to a confirmation
 * screen or to the home screen, based on what MainActivityViewModel emits. Each onResume asks the
 * view model to check agreement. The view model answers through one-shot events, collected in
 * onCreate: a Confirm event opens ConfirmActivity with the matching confirmType extra, and
 * NavigateToHome starts HomeActivity and finishes this screen. A ConfirmActivity result that
 * carries isExit true closes the splash. The UI built in onCreateHikage observes one state value:
 * Loading shows the spinner and its text, and Error shows the error image and message.
 */
package com.dalretec.resine.ui.activity.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.core.runtime.collectAsHikageState
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.activity.confirm.ConfirmActivity
import com.dalretec.resine.ui.activity.confirm.ConfirmType
import com.dalretec.resine.ui.activity.home.HomeActivity
import com.dalretec.resine.ui.util.TransitionTargetBuilder
import com.dalretec.resine.ui.widget.scalablecontainer.AppScrollView
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout
import com.dalretec.resine.util.extensions.launchAndRepeatOnStarted

/**
 * 启动页活动类。
 *
 */
class MainActivity : BaseActivity() {

    /**
     * 关联的ViewModel实例，用于处理业务逻辑。
     */
    val viewModel: MainActivityViewModel by viewModels()

    /**
     * 注册一个Activity结果处理器，用于接收 [ConfirmActivity] 返回的结果。
     * 当结果为 RESULT_OK 时，检查返回的Intent中是否有 "isExit" 为 true的布尔值。
     * 如果有，则关闭当前Activity。
     */
    private val confirmActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a RESULT_OK result whose data Intent has isExit set to true closes the
                // splash. A cancelled result or a missing extra leaves it open, and the next
                // onResume runs the agreement check again.
                result.data?.let {
                    if (it.getBooleanExtra("isExit", false)) finish()
                }
            }
        }

    /**
     * 重写Activity的生命周期方法 onCreate，在Activity创建时被调用。
     * @param savedInstanceState 如果Activity之前被销毁并重建，此Bundle包含了最近保存的数据。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events are handled inside a coroutine on the activity's lifecycle scope, so each
        // navigation call runs against this activity instance.
        lifecycleScope.launchAndRepeatOnStarted(this) {
            viewModel.events.collect { event ->
                when (event) {
                    is MainActivityEvent.Confirm -> when (event.confirmType) {
                        // Both confirm types open the same ConfirmActivity through the shared
                        // launcher and differ only in the confirmType extra, so both results go
                        // through the isExit check above.
                        ConfirmType.AGREEMENT -> confirmActivityLauncher.launch(
                            Intent(
                                this@MainActivity,
                                ConfirmActivity::class.java
                            ).apply {
                                putExtra("confirmType", ConfirmType.AGREEMENT)
                            })

                        ConfirmType.PRIVACY -> confirmActivityLauncher.launch(
                            Intent(
                                this@MainActivity,
                                ConfirmActivity::class.java
                            ).apply {
                                putExtra("confirmType", ConfirmType.PRIVACY)
                            }
                        )
                    }

                    // Calling finish right after starting HomeActivity removes the splash from the
                    // back stack, so pressing back from home does not return here.
                    MainActivityEvent.NavigateToHome -> {
                        startActivity(Intent(this@MainActivity, HomeActivity::class.java))
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 重写Activity的生命周期方法 onResume，在Activity从后台返回到前台时被调用。
     */
    override fun onResume() {
        super.onResume()
        // The check is placed in onResume rather than onCreate, so it repeats every time the
        // activity comes back to the foreground, including after ConfirmActivity closes without
        // isExit.
        viewModel.checkAgreement()
    }

    /**
     * Hikage的核心构建函数，用于声明式地构建UI。
     */
    override fun onCreateHikage() = Hikageable {
        // This single state holder feeds every observe block below, so the fade and the visibility
        // of all four views follow the same value.
        val state = viewModel.state.collectAsHikageState(this@MainActivity)
        observe(state) {
            when (it) {
                MainActivityState.Success -> {
                    finish()
                    TODO()
                }

                else -> {}
            }
        }
        // isFillViewport stretches the child to the viewport height, so the centred content sits
        // mid-screen when it is shorter than the scroll view.
        ViewGroup<AppScrollView, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                animScale = false
                isFillViewport = true
            }
        ) {
            ViewGroup<BoxInsetLayout, BoxInsetLayout.LayoutParams>(
                lparams = widthMatchParent(),
                init = {
                    boxedEdges = BoxInsetLayout.LayoutParams.BOX_ALL
                }
            ) {
                ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                    lparams = widthMatchParent {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    },
                    init = {
                        observe(state) {
                            // beginDelayedTransition captures the current layout of this
                            // ConstraintLayout. Visibility changes that the child observers make
                            // for the same state are then animated as a 300 ms fade instead of
                            // snapping.
                            val transition = Fade().setInterpolator(FastOutSlowInInterpolator())
                            transition.setDuration(300)
                            TransitionTargetBuilder(transition)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionManager.beginDelayedTransition(this, transition)
                            }
                        }
                    }
                ) {
                    // The indicator's bottom is tied to the text's top and the text's top to the
                    // indicator's bottom, so the two form a vertical pair anchored to the parent's
                    // top.
                    View<CircularProgressIndicator>(
                        lparams = LayoutParams {
                            topToParent()
                            // The indicator is chained to "progressText" below it.
                            bottomToTop = viewId("progressText")
                            startToParent()
                            endToParent()
                        },
                        id = "progressIndicator"
                    ) {
                        isIndeterminate = true
                        // The indicator is visible only in Loading. Every other state sets it to
                        // GONE rather than INVISIBLE, so it takes no space in the layout.
                        observe(state) { visibility = if (it is MainActivityState.Loading) View.VISIBLE else View.GONE }
                    }
                    View<TextView>(
                        lparams = widthMatchParent {
                            topToBottom = viewId("progressIndicator")
                            startToParent()
                            endToParent()
                            updateMargins(6.dp)
                        },
                        id = "progressText"
                    ) {
                        gravity = Gravity.CENTER_HORIZONTAL
                        textSize = 18f
                        text = stringRes(R.string.loading)
                        observe(state) { visibility = if (it is MainActivityState.Loading) View.VISIBLE else View.GONE }
                    }
                    // A width of 0 with matchConstraintPercentWidth 0.3 makes the image 30% of the
                    // parent's width, and the 1:1 ratio sets its height to match. For example, a
                    // 400 px wide layout gives a 120 by 120 px image.
                    View<ImageView>(
                        lparams = LayoutParams(0, 0) {
                            topToParent()
                            startToParent()
                            endToParent()
                            matchConstraintPercentWidth = 0.3f
                            dimensionRatio = "1:1"
                            updateMargins(6.dp)
                        },
                        id = "errorImage"
                    ) {
                        // The image starts hidden so it does not show before the first state
                        // arrives. After that, the observer shows it only for Error.
                        visibility = View.GONE
                        setImageResource(R.drawable.error_24px)
                        observe(state) { visibility = if (it is MainActivityState.Error) View.VISIBLE else View.GONE }
                    }
                    View<TextView>(
                        lparams = widthMatchParent {
                            topToBottom = viewId("errorImage")
                            startToParent()
                            endToParent()
                            updateMargins(6.dp)
                        },
                        id = "errorText"
                    ) {
                        visibility = View.GONE
                        textSize = 13f
                        observe(state) {
                            visibility = if (it is MainActivityState.Error) View.VISIBLE else View.GONE
                            // The text is written only on Error, so the last error message stays
                            // set while the view is hidden in other states.
                            if (it is MainActivityState.Error) text = it.message
                        }
                    }
                }
            }
        }
    }
}
