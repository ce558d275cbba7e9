/*
 * Places a view below the one registered as "favourite", with a wider 12dp vertical margin than
 * the 4dp the sibling configurers use, and 6dp horizontally.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage

class FavouriteBelowMargins(private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToBottom = performer.actualViewId("favourite")
        val verticalMargin = with(performer) { 12.dp.toInt() }
        val horizontalMargin = with(performer) { 6.dp.toInt() }
        layoutParams.updateMargins(horizontalMargin, verticalMargin)
    }
}
