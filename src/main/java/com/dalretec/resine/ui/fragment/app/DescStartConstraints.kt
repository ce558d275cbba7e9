/*
 * Configures layout params so a view sits below the view registered as "desc", with its start
 * pinned to the parent and small dp margins on each side.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.startToParent

class DescStartConstraints(private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToBottom = performer.actualViewId("desc")
        layoutParams.startToParent()
        // toInt truncates the converted value, so 6dp at density 1.75 gives 10 px, not 10.5.
        val verticalMargin = with(performer) { 4.dp.toInt() }
        val horizontalMargin = with(performer) { 6.dp.toInt() }
        layoutParams.updateMargins(horizontalMargin, verticalMargin)
    }
}
