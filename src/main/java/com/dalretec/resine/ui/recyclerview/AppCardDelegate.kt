package com.dalretec.resine.ui.recyclerview

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.base.Hikageable
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.ui.activity.app.AppInfoActivity
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.util.image.transitionDrawable
import com.dalretec.resine.ui.util.PaletteColors
import com.dalretec.resine.ui.util.extension.appendRadiusSpan
import com.dalretec.resine.ui.util.toBackgroundColor
import com.dalretec.resine.util.toAbiName

/**
 * An app card: icon, name and the chip row of [initDesc]. A tap goes to [onClickOverlay] first and
 * opens the app's detail page unless that returns true. [fragmentManager] is the one the hosts
 * pass for dialogs; [expanded] shows the full chip row.
 */
class AppCardDelegate(
    private val context: Context,
    private val fragmentManager: FragmentManager? = null,
    private val expanded: Boolean = false,
    private val onClickOverlay: (AppCard) -> Boolean = { false }
) : ItemHikageDelegate<AppCard>() {

    override fun createView(): Hikage.Delegate<*> = Hikageable {
        ViewGroup<FrameLayout, FrameLayout.LayoutParams>(lparams = widthMatchParent()) {
            ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
                lparams = widthMatchParent {
                    updateMargins(horizontal = 8.dp)
                    updateMargins(vertical = 4.dp)
                },
                id = "card"
            ) {
                ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(
                    lparams = widthMatchParent(),
                    init = {
                        val padding = 8.dp
                        setPadding(padding, padding, padding, padding)
                    }
                ) {
                    View<ImageView>(
                        lparams = LayoutParams(40.dp, 40.dp) {
                            topToParent()
                            bottomToParent()
                            startToParent()
                        },
                        id = "icon"
                    )
                    View<TextView>(
                        lparams = LayoutParams(width = 0) {
                            topToParent()
                            startToEnd = viewId("icon")
                            endToParent()
                            marginStart = 8.dp
                        },
                        id = "name"
                    ) {
                        textSize = 15f
                        boldTypeFace()
                    }
                    View<TextView>(
                        lparams = LayoutParams(width = 0) {
                            topToBottom = viewId("name")
                            startToStart = viewId("name")
                            endToParent()
                            bottomToParent()
                        },
                        id = "desc"
                    ) {
                        textSize = 11f
                    }
                }
            }
        }
    }

    override fun bindView(hikage: Hikage, item: AppCard) {
        val card = hikage.get<MaterialCardView>("card")
        val icon = hikage.get<ImageView>("icon")
        card.touchScale()
        // Replaced on every bind, so a recycled card opens the app it shows now.
        card.setOnClickListener {
            if (!onClickOverlay(item)) AppInfoActivity.start(item.id, item.packageName, context)
        }
        Glide.with(icon).load(item.appIcon).transitionDrawable().into(icon)
        hikage.get<TextView>("name").text = item.appName
        hikage.get<TextView>("desc").initDesc(item, expanded)
    }
}

/**
 * Builds the chip row under an app card. The expanded view always lists full version details and
 * adds ABI and compatibility chips.
 */
fun TextView.initDesc(item: AppCard, expanded: Boolean) {
    val (textColor, backgroundColor) = item.colors
    val desc = SpannableStringBuilder().apply {

        when (item.auditStatus) {
            2 -> { // 未过审
                appendRadiusSpan("应用审核未过审", backgroundColor, textColor)
            }

            else -> {
                // Status 2 is handled above, so only 1 or null counts as passed here. Any other
                // status shows the under-review chip.
                when (item.auditStatus) {
                    1, null -> {
                        // One version, or the expanded view, shows type, version type and name.
                        // Otherwise only the type and a version_count chip appear, for example for
                        // 3 versions.
                        if (item.versionCount == 1 || expanded) {
                            appendRadiusSpan(item.appType, backgroundColor, textColor)
                            appendRadiusSpan(item.appVersionType, backgroundColor, textColor)
                            appendRadiusSpan(item.versionName, backgroundColor, textColor)
                        } else {
                            appendRadiusSpan(item.appType, backgroundColor, textColor)
                            appendRadiusSpan(
                                context.getString(
                                    R.string.version_count,
                                    item.versionCount
                                ), backgroundColor, textColor
                            )
                        }
                    }
                    else -> appendRadiusSpan("应用审核中", backgroundColor, textColor)
                }
            }
        }

        if (expanded) {
            appendRadiusSpan(item.appAbi.toAbiName(), backgroundColor, textColor)
            // Flags the app when this device's SDK level is below the app's minimum, for example
            // SDK 30 against a minimum of 33.
            if (Build.VERSION.SDK_INT < item.appSdkMin) {
                appendRadiusSpan("不兼容", backgroundColor, textColor)
            }
        }
        append(" ")
    }
    // Wraps the builder in an immutable SpannedString before it is assigned to the view.
    text = SpannedString(desc)
}

// Text color is black on light palette colors and white otherwise
private val AppCard.colors: Pair<Int, Int>
    get() {
        // The palette key is the app id, so every card for the same app gets the same colors.
        val color = PaletteColors.getOrDefaultBg("app_$id")
        val textColor: Int = if (ColorUtils.calculateLuminance(color) > 0.8) {
            Color.BLACK
        } else {
            Color.WHITE
        }
        return Pair(textColor, color.toBackgroundColor())
    }
