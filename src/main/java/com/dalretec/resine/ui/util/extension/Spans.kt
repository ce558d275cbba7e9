package com.dalretec.resine.ui.util.extension

import android.content.res.Resources
import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import androidx.core.text.inSpans
import com.dalretec.resine.ui.util.view.RadiusBackgroundSpan

/**
 * A getter, so the system density is read on every use, not once.
 */
private val density get() = Resources.getSystem().displayMetrics.density

/**
 * Appends [text] as a rounded chip in [backgroundColor] with [textColor]; chips appended one after
 * another stand apart by their margins. [paddingHorizontal] is in pixels.
 */
fun SpannableStringBuilder.appendRadiusSpan(
    text: CharSequence,
    @ColorInt backgroundColor: Int,
    @ColorInt textColor: Int,
    paddingHorizontal: Float = 4 * density
): SpannableStringBuilder = inSpans(
    RadiusBackgroundSpan(paddingHorizontal, density, 2 * density, 4 * density, textColor, backgroundColor)
) { append(text) }
