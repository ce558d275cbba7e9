/*
 * Builds the registration screen in code with the Hikageable view builder and connects it to a
 * RegisterViewModel. A tap on the register button reads the three text fields by their string ids
 * and passes their text to viewModel.register. The view model's isRequesting state switches
 * between a spinner and the button, and its events stream reports the result: failure shows a
 * message, success shows a message and closes the screen. Two footer links open ConfirmActivity in
 * read-only mode for the agreement and the privacy text.
 */
package com.dalretec.resine.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.text.buildSpannedString
import androidx.core.view.updateMargins
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.backgroundCompat
import com.torsazo.hikage.extension.widget.boldTypeFace
import com.torsazo.hikage.extension.widget.vertical
import com.dalretec.resine.R
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.activity.confirm.ConfirmActivity
import com.dalretec.resine.ui.activity.confirm.ConfirmType
import com.dalretec.resine.ui.util.extension.appendRadiusSpan
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.util.msg
import com.dalretec.resine.ui.util.toBackgroundColor
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat
import kotlinx.coroutines.launch

class RegisterActivity : BaseActivity() {

    /**
     * Created lazily on first access and scoped to this activity through the viewModels delegate,
     * so the register call, the isRequesting observers and the event collector all share one
     * instance.
     */
    internal val viewModel by viewModels<RegisterViewModel>()
    override fun onCreateHikage() = Hikageable {
        // The collector is launched before any view is declared, so events emitted while the
        // layout is still being built are not missed; it runs until lifecycleScope is cancelled
        // when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is RegisterEvent.RegisterFailure -> {
                        // The failure message from the event is passed as a format argument to the
                        // register_failed string.
                        msg(stringResource(R.string.register_failed, event.message))
                    }

                    RegisterEvent.RegisterSuccess -> {
                        msg(stringRes(R.string.register_success))
                        // Closes the screen only on success; after a failure the user stays here
                        // with the fields still filled in.
                        finish()
                    }
                }
            }
        }

        // The scroll view lets the form move up when the keyboard covers its lower part.
        ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(lparams = matchParent()) {
            ViewGroup<LinearLayout, LinearLayout.LayoutParams>(
                lparams = widthMatchParent {
                    // The 7dp side margin is applied to the single content column, so every child
                    // below inherits this inset.
                    updateMargins(horizontal = 7.dp)
                },
                init = {
                    vertical()
                }
            ) {
                ViewGroup<TopBar, ViewGroup.LayoutParams>(
                    lparams = widthMatchParent(),
                    init = {
                        title = stringRes(R.string.register)
                    }
                )

                View<ImageView>(
                    lparams = LayoutParams(64.dp, 64.dp) {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                ) {
                    alpha = 0.78f
                    // The logo is shown at 78% opacity and fixed at 64x64dp.
                    setImageResource(R.mipmap.icon)
                }

                View<TextView>(
                    lparams = LayoutParams {
                        gravity = Gravity.CENTER_HORIZONTAL
                        updateMargins(horizontal = 6.dp)
                        updateMargins(top = 5.dp)
                    }
                ) {
                    textSize = 15f
                    boldTypeFace()
                    // The heading is a spanned string: plain text, then a rounded badge, then a
                    // trailing space so the badge's background does not touch the end of the line.
                    text = buildSpannedString {
                        append("注册 ")
                        val color = Color.rgb(136, 232, 208)
                        // One colour feeds both arguments: a background tint derived from it and
                        // the colour itself, so the badge and its text stay in the same hue.
                        appendRadiusSpan("弦-应用商店", color.toBackgroundColor(), color)
                        append(" ")
                    }
                }

                ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                    lparams = widthMatchParent {
                        updateMargins(top = 8.dp)
                    }
                ) {
                    View<EditText>(
                        lparams = widthMatchParent {
                            updateMargins(horizontal = 6.dp, vertical = 4.dp)
                        },
                        id = "username"
                    ) {
                        maxLines = 1
                        hint = stringRes(R.string.user_name)
                        // Removing the EditText's own background leaves the surrounding card as
                        // the only visible frame of the field.
                        backgroundCompat = null
                        textSize = 14f
                    }
                }

                ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                    lparams = widthMatchParent {
                        updateMargins(top = 5.dp)
                    }
                ) {
                    View<EditText>(
                        lparams = widthMatchParent {
                            updateMargins(horizontal = 6.dp, vertical = 4.dp)
                        },
                        id = "password"
                    ) {
                        maxLines = 1
                        hint = stringRes(R.string.password)
                        backgroundCompat = null
                        textSize = 14f
                        // The password variation is combined with the text class bit so the
                        // characters are masked; without TYPE_CLASS_TEXT the variation flag has no
                        // effect.
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                }

                ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                    lparams = widthMatchParent {
                        updateMargins(top = 5.dp)
                    }
                ) {
                    View<EditText>(
                        lparams = widthMatchParent {
                            updateMargins(horizontal = 6.dp, vertical = 4.dp)
                        },
                        id = "qq"
                    ) {
                        maxLines = 1
                        hint = stringRes(R.string.qq_number)
                        backgroundCompat = null
                        textSize = 14f
                    }
                }

                View<CircularProgressIndicator>(
                    lparams = LayoutParams {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                ) {
                    updateMargins(top = 4.dp)
                    isIndeterminate = true
                    // Shown only while a request is running; the register button below observes
                    // the same flag with the opposite test, so exactly one of the two is visible
                    // at a time.
                    observe(viewModel.isRequesting) { isRequesting ->
                        visibility = if (isRequesting) View.VISIBLE else View.GONE
                    }
                }

                View<MaterialButton>(
                    lparams = widthMatchParent {
                        updateMargins(top = 4.dp)
                    }
                ) {
                    text = stringRes(R.string.register)
                    // Hiding the button while isRequesting is true keeps a second tap from
                    // starting another register call before the first one finishes.
                    observe(viewModel.isRequesting) { isRequesting ->
                        visibility = if (!isRequesting) View.VISIBLE else View.GONE
                    }
                    touchScale()
                    setOnClickListener {
                        // The lookups are nested, so register runs only after all three fields are
                        // resolved. The values are passed as raw text, including empty strings,
                        // and any checks on them happen in the view model.
                        whenAvailableTyped<EditText>("username") { username ->
                            whenAvailableTyped<EditText>("password") { password ->
                                whenAvailableTyped<EditText>("qq") { qq ->
                                    viewModel.register(
                                        username.text.toString(),
                                        password.text.toString(),
                                        qq.text.toString()
                                    )
                                }
                            }
                        }
                    }
                }

                View<TextView>(
                    lparams = LayoutParams {
                        updateMargins(horizontal = 8.dp)
                        // The relative end margin is set after the plain horizontal margins,
                        // keeping the right-aligned links 2dp in from the end edge in both LTR and
                        // RTL layouts.
                        updateMarginsRelativeCompat(top = 4.dp, end = 2.dp)
                        gravity = Gravity.END
                    }
                ) {
                    text = stringRes(R.string.read_agreement)
                    alpha = 0.85f
                    textSize = 11f
                    touchScale()
                    setOnClickListener {
                        val intent = Intent(this@RegisterActivity, ConfirmActivity::class.java)
                        // The confirmation type selects which text ConfirmActivity opens, and
                        // readOnly set to true opens it only for viewing. Both extra keys are
                        // literal strings, repeated in the privacy link below.
                        intent.putExtra("confirmType", ConfirmType.AGREEMENT)
                        intent.putExtra("readOnly", true)
                        startActivity(intent)
                    }
                }

                View<TextView>(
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
                    setOnClickListener {
                        val intent = Intent(this@RegisterActivity, ConfirmActivity::class.java)
                        // Matches the agreement link exactly except for the PRIVACY confirmation
                        // type and its label.
                        intent.putExtra("confirmType", ConfirmType.PRIVACY)
                        intent.putExtra("readOnly", true)
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
