/*
 * Layout rule that puts a view below the iconId view, aligns it to the parent's start, and gives
 * it a 4dp top margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.startToParent

internal class ExpandableCardWidthParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>,
    private val iconId: String
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.startToParent()
        layoutParams.topToBottom = performer.actualViewId(iconId)
        // The androidx updateMargins changes only the top margin here, and the left, right and
        // bottom margins keep their current values.
        layoutParams.updateMargins(top = with(performer) { 4.dp }.toInt())
    }
}
