/* Stand-in for the Hikage view DSL's widget extensions (com.torsazo.hikage.extension.widget), which no registry serves. */
package com.torsazo.hikage.extension.widget

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

fun LayoutParams.startToParent() { startToStart = LayoutParams.PARENT_ID }
fun LayoutParams.topToParent() { topToTop = LayoutParams.PARENT_ID }
fun LayoutParams.endToParent() { endToEnd = LayoutParams.PARENT_ID }
fun LayoutParams.bottomToParent() { bottomToBottom = LayoutParams.PARENT_ID }
fun LayoutParams.centerVertically() { topToParent(); bottomToParent() }

fun LinearLayout.vertical() { orientation = LinearLayout.VERTICAL }

fun TextView.setTextRes(@StringRes resId: Int) = setText(resId)
fun TextView.boldTypeFace() = setTypeface(typeface, Typeface.BOLD)

fun View.setBackgroundCompat(drawable: Drawable?) { background = drawable }
var View.backgroundCompat: Drawable?
    get() = background
    @JvmName("updateBackgroundCompat") set(value) = setBackgroundCompat(value)
