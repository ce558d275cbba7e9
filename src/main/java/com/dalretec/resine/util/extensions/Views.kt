package com.dalretec.resine.util.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative

/**
 * Sets the layout-direction margins given and keeps the others.
 */
fun ViewGroup.MarginLayoutParams.updateMarginsRelativeCompat(
    start: Int = marginStart,
    top: Int = topMargin,
    end: Int = marginEnd,
    bottom: Int = bottomMargin
) = updateMarginsRelative(start, top, end, bottom)

/**
 * Null removes the background.
 */
fun View.setBackgroundCompat(drawable: Drawable?) {
    // Same as View.setBackground, which also applies any padding the drawable carries.
    background = drawable
}

/**
 * The property form of [setBackgroundCompat]; its setter takes another JVM name, as the function
 * holds the plain one.
 */
@set:JvmName("assignBackgroundCompat")
var View.backgroundCompat: Drawable?
    get() = background
    set(value) = setBackgroundCompat(value)
