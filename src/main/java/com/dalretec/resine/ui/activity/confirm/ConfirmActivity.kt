/*
 * Builds a scrollable screen with a top bar, the text for the chosen type and a row of two
 * buttons. Its two intent extras are read lazily when the tree is first built. The confirm path
 * writes the matching preference through LocalData and then waits on userPreferencesFlow before
 * setting the result, so the caller does not resume before the stored flag is visible.
 */
package com.dalretec.resine.ui.activity.confirm

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.setTextRes
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.data.preferences.LocalData
import com.dalretec.resine.data.preferences.PreferencesKeys
import com.dalretec.resine.ui.activity.base.BaseActivity
import com.dalretec.resine.ui.widget.component.TopBar
import com.dalretec.resine.ui.widget.scalablecontainer.AppNestedScrollView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shows the user agreement or the privacy policy ("confirmType"). Accepting stores it as accepted
 * and closes; cancelling returns RESULT_OK with "isExit" = true, on which the launch screen closes
 * the app. With "readOnly" = true only the text is shown.
 */
class ConfirmActivity : BaseActivity() {

    /**
     * A missing extra, or one of another type, falls back to AGREEMENT through the safe cast.
     */
    private val confirmType by lazy { intent.getSerializableExtra("confirmType") as? ConfirmType ?: ConfirmType.AGREEMENT }
    /**
     * Only hides the two buttons; the title and text are the same either way.
     */
    private val readOnly by lazy { intent.getBooleanExtra("readOnly", false) }

    override fun onCreateHikage() = Hikageable {
        // With fillViewport set, content shorter than the screen is stretched to the viewport's
        // height.
        ViewGroup<AppNestedScrollView, FrameLayout.LayoutParams>(
            lparams = matchParent(),
            init = {
                isFillViewport = true
            }
        ) {
            ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
                ViewGroup<TopBar, ViewGroup.LayoutParams>(
                    lparams = widthMatchParent {
                        topToParent()
                        startToParent()
                    },
                    id = "topbar",
                    init = {
                        title = stringRes(if (confirmType == ConfirmType.AGREEMENT) R.string.agreement else R.string.privacy)
                    }
                )
                View<TextView>(
                    lparams = widthMatchParent {
                        // The text hangs below the top bar by its id, so the bar must keep the id
                        // "topbar".
                        topToBottom = viewId("topbar")
                        startToParent()
                        updateMargins(horizontal = 12.dp, vertical = 6.dp)
                    },
                    id = "text"
                ) {
                    textSize = 13f
                    // getValue throws NoSuchElementException for a type with no entry in TEXTS, so
                    // each ConfirmType shown here needs a text there.
                    text = TEXTS.getValue(confirmType)
                }
                // Cancel and confirm share the row under the text, 45% of the width each.
                View<MaterialButton>(
                    lparams = LayoutParams(width = 0) {
                        topToBottom = viewId("text")
                        startToParent()
                        // Cancel's end and confirm's start point at each other, which forms a
                        // horizontal chain; the chain's default style spreads the 10% of width
                        // left over around the buttons.
                        endToStart = viewId("confirm")
                        matchConstraintPercentWidth = 0.45f
                    },
                    id = "cancel"
                ) {
                    setTextRes(R.string.cancel)
                    visibility = if (readOnly) View.GONE else View.VISIBLE
                    setOnClickListener {
                        // RESULT_OK with isExit true is what the launch screen takes as a request
                        // to close the app; accept sets RESULT_OK without the extra.
                        setResult(RESULT_OK, Intent().putExtra("isExit", true))
                        finish()
                    }
                }
                View<MaterialButton>(
                    lparams = LayoutParams(width = 0) {
                        topToBottom = viewId("text")
                        startToEnd = viewId("cancel")
                        endToParent()
                        matchConstraintPercentWidth = 0.45f
                    },
                    id = "confirm"
                ) {
                    setTextRes(R.string.confirm)
                    visibility = if (readOnly) View.GONE else View.VISIBLE
                    setOnClickListener { accept() }
                }
            }
        }
    }

    /**
     * Closes once LocalData gives the new state, so the launch screen's next check already sees it.
     */
    private fun accept() = lifecycleScope.launch {
        // The key is chosen by type, and the same choice picks the field awaited below, so the two
        // must stay in step.
        val key = if (confirmType == ConfirmType.AGREEMENT) PreferencesKeys.AGREEMENT_STATE else PreferencesKeys.PRIVACY_STATE
        LocalData.edit { it[key] = true }
        // Suspends until an emitted preferences value shows the flag as true; a null value never
        // matches, so the wait goes on.
        LocalData.userPreferencesFlow.first {
            if (confirmType == ConfirmType.AGREEMENT) it?.agreementState == true else it?.privacyState == true
        }
        setResult(RESULT_OK)
        finish()
    }

    private companion object {
        val TEXTS = mapOf(
            ConfirmType.AGREEMENT to "欢迎使用 ReSine。本应用用于浏览、下载和安装适用于圆形手表的应用；应用由上传者提供，" +
                "安装前请自行判断其来源与安全。点击“确定”即表示您同意本协议；点击“取消”将退出应用。",
            ConfirmType.PRIVACY to "为提供服务，本应用在每次请求时向服务器发送设备品牌与型号、本应用的版本与签名，" +
                "以及登录后的账号令牌；检查更新时还会发送已安装应用的包名与版本。下载的安装包只保存在本机缓存中。"
        )
    }
}
