/*
 * Builds and binds AppCard list rows: a card with a round icon, a one-line name and a row of
 * rounded chips. bindView draws the chips at once using whatever colour is cached under
 * "app_<id>", then loads the icon with Glide. When a palette is generated from the bitmap under
 * that same key, it calls initDesc again so the chips take the icon's colours. The colors property
 * turns the cached colour into a text and background pair, and initDesc picks the chips from audit
 * status, version count and the expanded flag.
 */
package com.dalretec.resine.ui.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.card.MaterialCardView
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.core.HikageableTyped
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.hikage.recyclerview.ItemHikageDelegate
import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.ui.activity.app.AppInfoActivity
import com.dalretec.resine.ui.dialog.app.AppVersionsDialog
import com.dalretec.resine.ui.util.PaletteColors
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.util.extension.touchScale
import com.dalretec.resine.ui.util.generatePalette
import com.dalretec.resine.ui.util.image.shimmerPlaceholder
import com.dalretec.resine.ui.util.image.transitionBitmap
import com.dalretec.resine.ui.util.extension.appendRadiusSpan
import com.dalretec.resine.ui.util.toBackgroundColor
import com.dalretec.resine.util.toAbiName

/**
 * An app in a list: icon, name and the chip row of [initDesc] ([expanded] for the full chips),
 * coloured from the icon once its palette is known. A tap opens the app's details unless
 * [onClickOverlay] returns true for it; on a collapsed card of several versions (the version-count
 * chip) it opens AppVersionsDialog for the package through [fragmentManager] when one is given.
 */
class AppCardDelegate(
    private val context: Context,
    private val fragmentManager: FragmentManager? = null,
    private val expanded: Boolean = false,
    private val onClickOverlay: (AppCard) -> Boolean = { false }
) : ItemHikageDelegate<AppCard>() {

    // bindView finds the children again by the ids "card", "icon", "name" and "desc", so these ids
    // must stay in step with its lookups.
    override fun createView(): Hikage.Delegate<*> = HikageableTyped<ViewGroup.MarginLayoutParams> {
        ViewGroup<MaterialCardView, FrameLayout.LayoutParams>(
            lparams = widthMatchParent {
                updateMargins(horizontal = 8.dp, vertical = 3.dp)
            },
            id = "card",
            style = R.layout.style_view_rounded_card,
            init = {
                setContentPadding(6.dp, 6.dp, 6.dp, 6.dp)
                touchScale()
            }
        ) {
            ViewGroup<ConstraintLayout, ConstraintLayout.LayoutParams>(lparams = widthMatchParent()) {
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
                        marginStart = 6.dp
                    },
                    id = "name"
                ) {
                    textSize = 15f
                    boldTypeFace()
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }
                View<TextView>(
                    lparams = LayoutParams(width = 0) {
                        topToBottom = viewId("name")
                        startToStart = viewId("name")
                        endToParent()
                    },
                    id = "desc"
                ) {
                    textSize = 11f
                }
            }
        }
    }

    override fun bindView(hikage: Hikage, item: AppCard) {
        val desc = hikage.getAs<TextView>("desc")
        hikage.getAs<TextView>("name").text = item.appName
        // The first draw uses the colours already cached for this id, or the default when none
        // are, so the chips show before the icon arrives.
        desc.initDesc(item, expanded)
        // The chips are drawn again in the icon's colours once its palette is cached as "app_<id>".
        Glide.with(desc).asBitmap().load(item.appIcon).shimmerPlaceholder().transitionBitmap().circleCrop()
            .into(object : BitmapImageViewTarget(hikage.getAs<ImageView>("icon")) {
                override fun setResource(resource: Bitmap?) {
                    super.setResource(resource)
                    if (resource != null) generatePalette("app_${item.id}", resource) { desc.initDesc(item, expanded) }
                }
            })
        // The listener is set again on every bind and replaces the previous item's listener, so a
        // recycled card always acts for the item it now shows.
        hikage["card"].setOnClickListener {
            if (onClickOverlay(item)) return@setOnClickListener
            // A null versionCount counts as 1. With versionCount 3, a collapsed card that has a
            // fragment manager opens the dialog, while an expanded card or a null count goes to
            // AppInfoActivity.
            if (fragmentManager != null && !expanded && (item.versionCount ?: 1) > 1) {
                AppVersionsDialog().apply { arguments = bundleOf("packageName" to item.packageName) }
                    .show(fragmentManager, "AppVersionsDialog")
            } else {
                AppInfoActivity.start(item.id, item.packageName, context)
            }
        }
    }
}

/**
 * The whole text is rebuilt on each call, so the call made once the palette is ready simply
 * replaces the chips with recoloured ones.
 */
fun TextView.initDesc(item: AppCard, expanded: Boolean) {
    val (textColor, backgroundColor) = item.colors
    val desc = SpannableStringBuilder().apply {

        // Status 2 shows only its fixed chip, status 1 or null shows type and version chips, and
        // any other status shows a different single fixed chip.
        when (item.auditStatus) {
            2 -> { // 未过审
                appendRadiusSpan("应用审核未过审", backgroundColor, textColor)
            }

            else -> {
                when (item.auditStatus) {
                    1, null -> {
                        // One version, or the expanded view, lists type, version type and version
                        // name. Otherwise, for example with versionCount 4, it lists type and the
                        // version_count string formatted with 4.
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

        // Expanded cards add an ABI chip for every audit status. They add one more fixed chip when
        // the device is too old, for example SDK_INT 30 against appSdkMin 33.
        if (expanded) {
            appendRadiusSpan(item.appAbi.toAbiName(), backgroundColor, textColor)
            if (Build.VERSION.SDK_INT < item.appSdkMin) {
                appendRadiusSpan("不兼容", backgroundColor, textColor)
            }
        }
        append(" ")
    }
    text = SpannedString(desc)
}

// Text color is black on light palette colors and white otherwise
private val AppCard.colors: Pair<Int, Int>
    get() {
        // This key must match the one bindView passes to generatePalette, or the chips never get
        // the icon's colour.
        val color = PaletteColors.getOrDefaultBg("app_$id")
        // Pure white scores 1.0 and gets black text, while a mid grey such as 0xFF808080 scores
        // about 0.22 and gets white text.
        val textColor: Int = if (ColorUtils.calculateLuminance(color) > 0.8) {
            Color.BLACK
        } else {
            Color.WHITE
        }
        // The order is (text, background), matching the destructuring in initDesc. Only the
        // background goes through toBackgroundColor, and the text colour is judged on the raw
        // cached colour.
        return Pair(textColor, color.toBackgroundColor())
    }
