/*
 * Pins a view's end, top and bottom to the parent; top and bottom together centre it vertically,
 * and with no start constraint it sits against the end edge.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.extension.widget.bottomToParent
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.topToParent

object ParentEdgesConstraints : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.endToParent()
        layoutParams.topToParent()
        layoutParams.bottomToParent()
    }
}
