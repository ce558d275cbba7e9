package com.dalretec.resine.ui.util.extension

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.res.use
import com.dalretec.resine.ui.util.view.TouchScaleListener

/**
 * Keeps the text's typeface and makes it bold.
 */
fun TextView.boldTypeFace() = setTypeface(typeface, Typeface.BOLD)

/**
 * Shrinks the view slightly while it is pressed; clicks still go through.
 */
fun View.touchScale() = setOnTouchListener(TouchScaleListener())

/**
 * Replaces any click listener set before; [action] gets the view that was clicked.
 */
fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

/**
 * The theme's borderless ripple, a fresh drawable on each read.
 */
val View.selectableItemBackgroundBorderless: Drawable?
    get() = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackgroundBorderless))
        .use { it.getDrawable(0) }
