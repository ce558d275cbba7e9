/*
 * Lays out a ConstraintLayout child to the right of the view registered as "icon", centered
 * vertically on it and bounded by the parent's end.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.endToParent

class IconAlignedParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(params: ConstraintLayout.LayoutParams) {
        // actualViewId turns the "icon" key into that view's real id. Tying both top and bottom to
        // the icon centers the child vertically on it.
        params.startToEnd = performer.actualViewId("icon")
        params.topToTop = performer.actualViewId("icon")
        params.bottomToBottom = performer.actualViewId("icon")
        params.endToParent()
    }
}
