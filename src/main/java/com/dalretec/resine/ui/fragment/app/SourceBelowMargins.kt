/*
 * Places a view below the one registered as "source" with 6dp horizontal margins and a 12dp top
 * margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage

class SourceBelowMargins(private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToBottom = performer.actualViewId("source")
        val verticalMargin = with(performer) { 4.dp.toInt() }
        val horizontalMargin = with(performer) { 6.dp.toInt() }
        layoutParams.updateMargins(horizontalMargin, verticalMargin)
        // This must run after updateMargins: it keeps the left, right and bottom values but
        // overwrites the top, so the 4dp set above becomes 12dp.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            with(performer) { 12.dp.toInt() },
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
    }
}
