/*
 * Layout rule that constrains a card to its parent's top, bottom and start, then applies a 4dp
 * margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent

internal class InfoCardFrameParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToParent()
        layoutParams.bottomToParent()
        layoutParams.startToParent()
        // This is the betterandroid updateMargins, not the androidx one, and it gets 4dp as its
        // single argument. Because both top and bottom are constrained, ConstraintLayout centres
        // the card vertically by default.
        layoutParams.updateMargins(with(performer) { 4.dp }.toInt())
    }
}
