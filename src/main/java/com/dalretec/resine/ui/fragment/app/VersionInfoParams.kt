/*
 * Places a ConstraintLayout child under the view registered as "versionInfo", at the parent's
 * start, with a 10dp top margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.startToParent

class VersionInfoParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(params: ConstraintLayout.LayoutParams) {
        params.topToBottom = performer.actualViewId("versionInfo")
        params.startToParent()
        // Only the top margin is replaced. The performer converts 10.dp to pixels and toInt
        // truncates the result, and the other three margins keep their current values.
        params.setMargins(
            params.leftMargin,
            with(performer) { 10.dp }.toInt(),
            params.rightMargin,
            params.bottomMargin
        )
    }
}
