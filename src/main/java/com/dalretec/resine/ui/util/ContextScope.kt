/*
 * Wraps a Context to answer the resource lookups that DisplayDensity and ResourcesScope need.
 * Strings go through Context.getString and dimensions through the Context's Resources. Colors,
 * color state lists, drawables, bitmaps and fonts go through ResourcesUtils compat helpers. The
 * scope keeps nothing but the context, so every call resolves its resource again.
 */
package com.dalretec.resine.ui.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.toBitmap

import com.torsazo.betterandroid.ui.extension.component.base.DisplayDensity
import com.torsazo.betterandroid.ui.extension.component.base.ResourcesUtils
import com.torsazo.hikage.core.extension.ResourcesScope

class ContextScope(
    val context: Context
) : DisplayDensity, ResourcesScope {
    override fun stringResource(@StringRes resId: Int, vararg formatArgs: Any): String =
        if (formatArgs.isNotEmpty()) {
            context.getString(resId, *formatArgs)
        } else {
            context.getString(resId)
        }

    override fun colorResource(@ColorRes resId: Int): Int =
        ResourcesUtils.getColorCompat(context, resId)

    override fun stateColorResource(@ColorRes resId: Int): ColorStateList =
        ResourcesUtils.getColorStateListCompat(context, resId)

    override fun drawableResource(@DrawableRes resId: Int): Drawable =
        ResourcesUtils.getDrawableCompat(context, resId)

    override fun bitmapResource(@DrawableRes resId: Int): Bitmap =
        ResourcesUtils.getDrawableCompat(context, resId).toBitmap()

    override fun dimenResource(@DimenRes resId: Int): Float =
        context.resources.getDimension(resId)

    override fun fontResource(@FontRes resId: Int): Typeface =
        ResourcesUtils.getFontCompat(context, resId)
}
