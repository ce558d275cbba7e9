/*
 * Layout rule that pins an expandable card's frame to the top and start of its ConstraintLayout
 * parent. Its end and bottom are left without constraints.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent

internal object ExpandableCardFrameParams : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToParent()
        layoutParams.startToParent()
    }
}
