/*
 * Layout rule that puts a view below the titleId view and aligns it with that view's start. It
 * also pins the view's bottom to the parent, so it sits at the lower end of a vertical chain, and
 * it is set to packed.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.bottomToParent

internal class InfoCardTitleParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>,
    private val titleId: String
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.startToStart = performer.actualViewId(titleId)
        layoutParams.topToBottom = performer.actualViewId(titleId)
        layoutParams.bottomToParent()
        layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
    }
}
