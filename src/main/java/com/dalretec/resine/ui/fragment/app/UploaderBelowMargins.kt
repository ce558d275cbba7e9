/*
 * Positions a view right below the one registered as "uploader", adding 4dp vertical and 6dp
 * horizontal margins and leaving every other constraint on the params untouched.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage

class UploaderBelowMargins(private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToBottom = performer.actualViewId("uploader")
        val verticalMargin = with(performer) { 4.dp.toInt() }
        val horizontalMargin = with(performer) { 6.dp.toInt() }
        layoutParams.updateMargins(horizontalMargin, verticalMargin)
    }
}
