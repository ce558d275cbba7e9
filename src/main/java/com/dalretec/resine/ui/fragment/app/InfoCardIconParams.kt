/*
 * Layout rule that sets a view after the iconId view, pins its top to the parent, and ties its
 * bottom to the top of the textId view. This makes the view the upper end of a vertical chain, and
 * it gets a 4dp margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.topToParent

internal class InfoCardIconParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>,
    private val iconId: String,
    private val textId: String
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToParent()
        layoutParams.startToEnd = performer.actualViewId(iconId)
        layoutParams.bottomToTop = performer.actualViewId(textId)
        // ConstraintLayout reads the chain style from the chain's topmost view, so packing here
        // keeps the linked views together instead of spreading them over the height.
        layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        layoutParams.updateMargins(with(performer) { 4.dp }.toInt())
    }
}
