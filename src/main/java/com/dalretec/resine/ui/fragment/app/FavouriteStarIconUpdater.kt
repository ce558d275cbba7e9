/*
 * Shows a filled or outlined star in an ImageView according to a favourite flag, loading the
 * drawable through the performer on every call.
 */
package com.dalretec.resine.ui.fragment.app

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.core.Hikage
import com.dalretec.resine.R

class FavouriteStarIconUpdater(private val imageView: ImageView, private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>) : (Boolean) -> Unit {
    override fun invoke(favourite: Boolean) {
        // true selects star_filled_24px, false selects star_24px.
        val icon = if (favourite) {
            performer.drawableRes(R.drawable.star_filled_24px)
        } else {
            performer.drawableRes(R.drawable.star_24px)
        }
        imageView.setImageDrawable(icon)
    }
}
