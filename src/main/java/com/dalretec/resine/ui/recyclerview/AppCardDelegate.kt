package com.dalretec.resine.ui.recyclerview

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.dalretec.resine.R
import com.dalretec.resine.api.bean.app.AppCard
import com.dalretec.resine.ui.util.PaletteColors
import com.dalretec.resine.ui.util.extension.appendRadiusSpan
import com.dalretec.resine.ui.util.toBackgroundColor
import com.dalretec.resine.util.toAbiName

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
