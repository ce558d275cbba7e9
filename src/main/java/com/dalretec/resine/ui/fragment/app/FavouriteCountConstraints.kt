/*
 * Overlays a view on the "favourite" view by tying all four of its edges to the matching edges of
 * that view, so the two end up centred on each other.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.core.Hikage

class FavouriteCountConstraints(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.topToTop = performer.viewId("favourite")
        layoutParams.bottomToBottom = performer.viewId("favourite")
        layoutParams.startToStart = performer.viewId("favourite")
        layoutParams.endToEnd = performer.viewId("favourite")
    }
}
