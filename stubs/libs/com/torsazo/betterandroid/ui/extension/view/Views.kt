/* Stand-in for the view extensions of the BetterAndroid helpers (com.torsazo.betterandroid), which no registry serves. */
package com.torsazo.betterandroid.ui.extension.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Sets every margin to [size]. */
fun MarginLayoutParams.updateMargins(size: Int) = setMargins(size, size, size, size)

/**
 * Sets the given margins and keeps the others; [horizontal] and [vertical] set both sides, and a
 * [start]/[top]/[end]/[bottom] given too wins over them.
 */
fun MarginLayoutParams.updateMargins(
    horizontal: Int? = null, vertical: Int? = null,
    start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null
) {
    (start ?: horizontal)?.let { marginStart = it; leftMargin = it }
    (end ?: horizontal)?.let { marginEnd = it; rightMargin = it }
    (top ?: vertical)?.let { topMargin = it }
    (bottom ?: vertical)?.let { bottomMargin = it }
}

/** The margins of a view that has margin params; one without (not laid out in a parent yet) is left as it is. */
private fun View.updateMarginParams(block: MarginLayoutParams.() -> Unit) {
    (layoutParams as? MarginLayoutParams)?.let { it.block(); layoutParams = it }
}

fun View.updateMargins(size: Int) = updateMarginParams { updateMargins(size) }

fun View.updateMargins(
    horizontal: Int? = null, vertical: Int? = null,
    start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null
) = updateMarginParams { updateMargins(horizontal, vertical, start, top, end, bottom) }

/** Sets the horizontal and vertical margins, to none unless given. */
fun View.updateHVMargins(horizontal: Int = 0, vertical: Int = 0) = updateMargins(horizontal, vertical)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Sets the given compound drawables at their intrinsic bounds and keeps the others. */
fun TextView.updateCompoundDrawablesWithIntrinsicBounds(
    left: Drawable? = compoundDrawables[0], top: Drawable? = compoundDrawables[1],
    right: Drawable? = compoundDrawables[2], bottom: Drawable? = compoundDrawables[3]
) = setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)

/** notifyDataSetChanged, for callers that mean to redraw the whole list. */
@SuppressLint("NotifyDataSetChanged")
fun RecyclerView.Adapter<*>.notifyDataSetChangedIgnore() = notifyDataSetChanged()
