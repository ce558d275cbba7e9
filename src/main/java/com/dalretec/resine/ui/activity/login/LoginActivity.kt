/*
 * Shows the sign-in screen, passes the typed user name and password to the view model, and reacts
 * to the result. When the screen is created, an account token already stored in preferences shows
 * a notice and closes the screen. The view tree is built declaratively. The two text fields are
 * tagged with string ids, and the login button's click handler looks them up by those ids. A
 * progress spinner and the login button both watch the view model's logging state and switch
 * visibility in opposite directions. A stream of events from the view model decides whether the
 * screen closes on success or shows the failure text.
 */
package com.dalretec.resine.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.text.buildSpannedString
import androidx.lifecycle.lifecycleScope
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.boldTypeFace
import com.torsazo.hikage.extension.widget.setBackgroundCompat
import com.torsazo.hikage.extension.widget.vertical
import com.torsazo.hikage.widget.android.widget.EditText
import com.torsazo.hikage.widget.android.widget.ImageView
import com.torsazo.hikage.widget.android.widget.LinearLayout
import com.torsazo.hikage.widget.android.widget.TextView
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.component.TopBar
import com.torsazo.hikage.widget.com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.torsazo.hikage.widget.com.google.android.material.button.MaterialButton
import com.torsazo.hikage.widget.com.google.android.material.card.MaterialCardView
import com.torsazo.hikage.widget.com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalretec.resine.R
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.activity.confirm.ConfirmActivity
import com.dalretec.resine.ui.activity.confirm.ConfirmType
import com.dalretec.resine.ui.util.msg
import com.dalretec.resine.ui.util.toBackgroundColor
import com.dalretec.resine.ui.util.extension.appendRadiusSpan
import com.dalretec.resine.ui.util.extension.onClick
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {
    /**
     * The inner vertical LinearLayout sets fitsSystemWindows itself, so the base activity's root
     * padding flag is turned off here.
     */
    override val rootViewPaddingEnabled = false

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any non-empty token counts as already logged in, and the screen closes right after the
        // message. An empty token leaves the login form in place.
        if (LocalData.preferences.accountToken.isNotEmpty()) {
            msg(getString(R.string.already_logged_in))
            finish()
        }
    }

    override fun onCreateHikage(): Hikage.Delegate<*> = Hikageable {
        // Collection runs in the activity's lifecycle scope, so it stops when the activity is
        // destroyed. Each event is handled as it arrives, whichever login call produced it.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is LoginEvent.LoginSuccess -> {
                        msg(stringRes(R.string.login_success))
                        // Success closes the screen. The failure branch below leaves the form open
                        // with the typed values still in the fields, so the user can try again.
                        this@LoginActivity.finish()
                    }
                    is LoginEvent.LoginFailure -> {
                        // The message carried by the failure event fills the placeholder in the
                        // login_failed format string.
                        msg(stringResource(R.string.login_failed, event.message))
                    }
                }
            }
        }

        AppNestedScrollView(lparams = matchParent()) {
            LinearLayout(
                lparams = widthMatchParent { updateMargins(horizontal = 7.dp) },
                init = {
                    vertical()
                    fitsSystemWindows = true
                }
            ) {
                TopBar(lparams = widthMatchParent(), init = { title = stringRes(R.string.login) })
                ImageView(
                    lparams = LayoutParams(width = 64.dp, height = 64.dp) {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                ) {
                    alpha = 0.78f
                    setImageResource(R.mipmap.icon)
                }
                TextView(
                    lparams = LayoutParams {
                        gravity = Gravity.CENTER_HORIZONTAL
                        updateMargins(horizontal = 6.dp)
                        topMargin = 5.dp
                    }
                ) {
                    textSize = 15f
                    boldTypeFace()
                    // Builds the heading as a plain prefix, then the title drawn as a rounded
                    // span, then a space. The span's background is derived from the same colour
                    // used for its text.
                    text = buildSpannedString {
                        append("登录到 ")
                        val color = Color.rgb(136, 232, 208)
                        appendRadiusSpan("弦-应用商店", color.toBackgroundColor(), color)
                        append(" ")
                    }
                }
                MaterialCardView(lparams = widthMatchParent { topMargin = 8.dp }) {
                    // The "username" id is the key the login click handler passes to
                    // whenAvailableTyped. If it is renamed in only one of the two places, the
                    // lookup finds nothing and the click does nothing.
                    EditText(
                        lparams = widthMatchParent { updateMargins(6.dp, 4.dp) },
                        id = "username"
                    ) {
                        maxLines = 1
                        hint = stringRes(R.string.user_name)
                        setBackgroundCompat(null)
                        textSize = 14f
                    }
                }
                MaterialCardView(lparams = widthMatchParent { topMargin = 8.dp }) {
                    // The "password" id is the second key looked up by the login click handler, so
                    // it must match that lookup exactly.
                    EditText(
                        lparams = widthMatchParent { updateMargins(6.dp, 4.dp) },
                        id = "password"
                    ) {
                        maxLines = 1
                        hint = stringRes(R.string.password)
                        setBackgroundCompat(null)
                        textSize = 14f
                        // Combining the text class with the password variation masks the typed
                        // characters.
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                }
                CircularProgressIndicator(lparams = LayoutParams { gravity = Gravity.CENTER_HORIZONTAL }) {
                    updateMargins(top = 4.dp)
                    isIndeterminate = true
                    // The spinner is visible only while isLogging is true, and the login button
                    // below uses the inverse. Exactly one of them shows at a time, so the button
                    // cannot be tapped again while a request is running.
                    observe(viewModel.isLogging) { isLoading ->
                        this.visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                }
                MaterialButton(lparams = widthMatchParent { topMargin = 4.dp }) {
                    text = stringRes(R.string.login)
                    observe(viewModel.isLogging) { isLoading ->
                        this.visibility = if (!isLoading) View.VISIBLE else View.GONE
                    }
                    touchScale()
                    // Both fields are fetched by their string ids, nested so that login runs only
                    // when both are found. The raw text is passed as is, so empty fields are
                    // handed to the view model unchanged.
                    onClick { _ ->
                        whenAvailableTyped<EditText>("username") { userNameView ->
                            whenAvailableTyped<EditText>("password") { passwordView ->
                                viewModel.login(
                                    userNameView.text.toString(),
                                    passwordView.text.toString()
                                )
                            }
                        }
                    }
                }
                // Each button gets weight 0.45 and no weightSum is set, so the spare width is
                // shared by weight: 0.45 out of a total of 0.9 gives each button exactly half of
                // the row.
                LinearLayout(lparams = widthMatchParent { topMargin = 4.dp }) {
                    // Zero width so the weight alone splits the row
                    MaterialButton(lparams = LayoutParams(width = 0) { weight = 0.45f }) {
                        touchScale()
                        text = stringRes(R.string.forget_account)
                        // Opens the reset screen on top of this one without finishing it, so going
                        // back returns to the login form.
                        onClick { startActivity(Intent(this@LoginActivity, ResetActivity::class.java)) }
                    }
                    MaterialButton(lparams = LayoutParams(width = 0) { weight = 0.45f }) {
                        touchScale()
                        text = stringRes(R.string.register)
                        // Registration also opens on top of the login screen, which stays in the
                        // back stack.
                        onClick {
                            startActivity(
                                Intent(
                                    this@LoginActivity,
                                    RegisterActivity::class.java
                                )
                            )
                        }
                    }
                }
                TextView(
                    lparams = LayoutParams {
                        updateMargins(horizontal = 8.dp)
                        // Relative start and end margins are used so the 2dp end gap sits on the
                        // correct side in right-to-left layouts as well.
                        updateMarginsRelativeCompat(top = 4.dp, end = 2.dp)
                        gravity = Gravity.END
                    }
                ) {
                    text = stringRes(R.string.read_agreement)
                    alpha = 0.85f
                    textSize = 11f
                    touchScale()
                    onClick {
                        // ConfirmActivity is told which document to show through the confirmType
                        // extra, and readOnly is passed as true alongside it.
                        val intent = Intent(this@LoginActivity, ConfirmActivity::class.java).apply {
                            putExtra("confirmType", ConfirmType.AGREEMENT)
                            putExtra("readOnly", true)
                        }
                        startActivity(intent)
                    }
                }
                TextView(
                    lparams = LayoutParams {
                        updateMargins(horizontal = 8.dp)
                        updateMarginsRelativeCompat(top = 4.dp, end = 2.dp)
                        gravity = Gravity.END
                    }
                ) {
                    text = stringRes(R.string.read_privacy)
                    alpha = 0.85f
                    textSize = 11f
                    touchScale()
                    onClick {
                        // Same launch as the agreement link above, differing only in the PRIVACY
                        // confirm type.
                        val intent = Intent(this@LoginActivity, ConfirmActivity::class.java).apply {
                            putExtra("confirmType", ConfirmType.PRIVACY)
                            putExtra("readOnly", true)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
