/*
 * Lays the reset flow out as one scrolling column whose parts show and hide by observing the
 * uiState of ResetViewModel. The view model's one-shot events are shown as messages. The send step
 * reads the account field. Once uiState reports a sent code, the code and new-password cards
 * appear and the reset button reads both fields. A successful reset finishes the screen, while a
 * failure shows the server's reason after the failure text.
 */
package com.dalretec.resine.ui.activity.login

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.setBackgroundCompat
import com.torsazo.hikage.extension.widget.vertical
import com.torsazo.hikage.widget.android.widget.EditText
import com.torsazo.hikage.widget.android.widget.LinearLayout
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component.TopBar
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.torsazo.hikage.widget.com.google.android.material.button.MaterialButton
import com.torsazo.hikage.widget.com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.widget.com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.util.extension.onClick
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.util.msg
import kotlinx.coroutines.launch

/**
 * Resets a forgotten password: the user names the account by username or QQ number, has the
 * server send a code to it, then types that code and a new password.
 */
class ResetActivity : BaseActivity() {
    /**
     * Turns off the round-screen padding from BaseActivity; the column supplies its own 7dp side
     * margins and system-window fitting instead.
     */
    override val rootViewPaddingEnabled = false

    /**
     * Scoped to the activity, so the state and any held forget id outlive a configuration change.
     */
    private val viewModel: ResetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts after super.onCreate has built the tree; because the view model's
        // channel is unbuffered, each event waits in its sender until this collector takes it.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    ResetEvent.SendSuccess -> msg(getString(R.string.send_success))
                    is ResetEvent.SendFailure -> msg(getString(R.string.send_failure) + "：" + event.message)
                    ResetEvent.ResetSuccess -> {
                        msg(getString(R.string.reset_success))
                        // Only a successful reset closes the screen; send results and failures
                        // leave it open so the user can try again.
                        finish()
                    }
                    is ResetEvent.ResetFailure -> msg(getString(R.string.reset_failure) + "：" + event.message)
                }
            }
        }
    }

    override fun onCreateHikage(): Hikage.Delegate<*> = Hikageable {
        AppNestedScrollView(lparams = matchParent()) {
            LinearLayout(
                lparams = widthMatchParent { updateMargins(horizontal = 7.dp) },
                init = {
                    vertical()
                    fitsSystemWindows = true
                }
            ) {
                TopBar(lparams = widthMatchParent(), init = { title = stringRes(R.string.reset_password) })
                // The kind of account the code goes to: the one not chosen is dimmed.
                LinearLayout(lparams = widthMatchParent()) {
                    for ((type, text) in listOf(ForgetType.USERNAME to R.string.user_name, ForgetType.QQ to R.string.qq_number)) {
                        // Each button's id is "by" plus the type's string form; with zero width,
                        // weight 0.5 splits the row evenly between the two buttons.
                        MaterialButton(lparams = LayoutParams(width = 0) { weight = 0.5f }, id = "by$type") {
                            this.text = stringRes(text)
                            // Runs again on each uiState change: the chosen type stays fully
                            // opaque and the other drops to 0.45 alpha.
                            observe(viewModel.uiState) { alpha = if (it.forgetType == type) 1f else 0.45f }
                            // Choosing the type already chosen does nothing; choosing the other
                            // clears any sent code, which hides the code and password cards again.
                            onClick { viewModel.setForgetType(type) }
                        }
                    }
                }
                MaterialCardView(lparams = widthMatchParent { topMargin = 8.dp }) {
                    EditText(lparams = widthMatchParent { updateMargins(6.dp, 4.dp) }, id = "account") {
                        maxLines = 1
                        setBackgroundCompat(null)
                        textSize = 14f
                        observe(viewModel.uiState) {
                            // The hint follows the chosen type, so this one field takes either a
                            // username or a QQ number.
                            hint = stringRes(if (it.forgetType == ForgetType.QQ) R.string.qq_number else R.string.user_name)
                        }
                    }
                }
                CircularProgressIndicator(lparams = LayoutParams { gravity = Gravity.CENTER_HORIZONTAL }) {
                    isIndeterminate = true
                    // This spinner and the send button below observe isSending in opposite ways,
                    // so exactly one of them shows while a code is requested.
                    observe(viewModel.uiState) { visibility = if (it.isSending) View.VISIBLE else View.GONE }
                }
                MaterialButton(lparams = widthMatchParent { topMargin = 4.dp }, id = "send") {
                    text = "发送验证码"
                    touchScale()
                    observe(viewModel.uiState) { visibility = if (it.isSending) View.GONE else View.VISIBLE }
                    onClick {
                        // The account text is passed on as typed, with no trimming or empty check
                        // here.
                        whenAvailableTyped<EditText>("account") { viewModel.sendCode(it.text.toString()) }
                    }
                }
                // The code and the new password are asked for once a code was sent.
                MaterialCardView(lparams = widthMatchParent { topMargin = 8.dp }, init = {
                    observe(viewModel.uiState) { visibility = if (it.isSent) View.VISIBLE else View.GONE }
                }) {
                    EditText(lparams = widthMatchParent { updateMargins(6.dp, 4.dp) }, id = "code") {
                        maxLines = 1
                        hint = stringRes(R.string.code)
                        setBackgroundCompat(null)
                        textSize = 14f
                        // Number-only input; the code still reaches the view model as a string.
                        inputType = InputType.TYPE_CLASS_NUMBER
                    }
                }
                MaterialCardView(lparams = widthMatchParent { topMargin = 8.dp }, init = {
                    observe(viewModel.uiState) { visibility = if (it.isSent) View.VISIBLE else View.GONE }
                }) {
                    EditText(lparams = widthMatchParent { updateMargins(6.dp, 4.dp) }, id = "password") {
                        maxLines = 1
                        hint = stringRes(R.string.new_password)
                        setBackgroundCompat(null)
                        textSize = 14f
                        // The password variation masks the typed characters.
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                }
                CircularProgressIndicator(lparams = LayoutParams { gravity = Gravity.CENTER_HORIZONTAL }) {
                    isIndeterminate = true
                    observe(viewModel.uiState) { visibility = if (it.isResetting) View.VISIBLE else View.GONE }
                }
                MaterialButton(lparams = widthMatchParent { topMargin = 4.dp }, id = "reset") {
                    text = stringRes(R.string.reset_password)
                    touchScale()
                    // Hidden until a code has been sent and while a reset runs, which keeps a
                    // second reset from starting during a request.
                    observe(viewModel.uiState) { visibility = if (it.isSent && !it.isResetting) View.VISIBLE else View.GONE }
                    onClick {
                        // Both fields are read by id when the button is tapped; reset in the view
                        // model returns without a request when it holds no forget id.
                        whenAvailableTyped<EditText>("code") { code ->
                            whenAvailableTyped<EditText>("password") { password ->
                                viewModel.reset(code.text.toString(), password.text.toString())
                            }
                        }
                    }
                }
            }
        }
    }
}
