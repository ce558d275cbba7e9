/*
 * Anchors a view to the parent's top-start corner; it is a stateless singleton because it needs no
 * performer.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent

object TopStartToParentConstraints : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToParent()
        layoutParams.startToParent()
    }
}
