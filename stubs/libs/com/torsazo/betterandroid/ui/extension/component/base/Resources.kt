/* Stand-in for the resource helpers of the BetterAndroid helpers (com.torsazo.betterandroid), which no registry serves. */
package com.torsazo.betterandroid.ui.extension.component.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/** Marks a scope that works in display-density units. */
interface DisplayDensity

/** This many dp in pixels on [context]'s display. */
fun Number.toPx(context: Context) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)

object ResourcesUtils {
    fun getColorCompat(context: Context, resId: Int) = ContextCompat.getColor(context, resId)
    fun getColorStateListCompat(context: Context, resId: Int): ColorStateList = ContextCompat.getColorStateList(context, resId)!!
    fun getDrawableCompat(context: Context, resId: Int): Drawable = ContextCompat.getDrawable(context, resId)!!
    fun getFontCompat(context: Context, resId: Int): Typeface = ResourcesCompat.getFont(context, resId)!!
}
