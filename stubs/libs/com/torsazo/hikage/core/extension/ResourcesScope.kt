/* Stand-in for the Hikage view DSL (com.torsazo.hikage.core.extension), which no registry serves. */
package com.torsazo.hikage.core.extension

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/** Reads resources in some context. */
interface ResourcesScope {
    fun stringResource(resId: Int, vararg formatArgs: Any): String
    fun colorResource(resId: Int): Int
    fun stateColorResource(resId: Int): ColorStateList
    fun drawableResource(resId: Int): Drawable
    fun bitmapResource(resId: Int): Bitmap
    fun dimenResource(resId: Int): Float
    fun fontResource(resId: Int): Typeface

    fun stringRes(resId: Int, vararg formatArgs: Any): String = stringResource(resId, *formatArgs)

    fun drawableRes(resId: Int): Drawable = drawableResource(resId)
}
