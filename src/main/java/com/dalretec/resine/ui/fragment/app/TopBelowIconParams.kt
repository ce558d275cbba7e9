/*
 * Places a ConstraintLayout child under the view registered as "icon", aligned to the parent's
 * start, with a 12dp top margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.startToParent

class TopBelowIconParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(params: ConstraintLayout.LayoutParams) {
        params.startToParent()
        params.topToBottom = performer.actualViewId("icon")
        // Only the top margin changes. The performer converts 12.dp to pixels and toInt truncates
        // the result, while the left, right and bottom margins keep their current values.
        params.setMargins(
            params.leftMargin,
            with(performer) { 12.dp }.toInt(),
            params.rightMargin,
            params.bottomMargin
        )
    }
}
