/*
 * Fits a view into the row between the "download" and "report" views, with its top held to the
 * parent.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.topToParent

class DownloadRowConstraints(private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        // Start and end constraints together centre the view between the two neighbours by
        // default.
        layoutParams.startToEnd = performer.actualViewId("download")
        layoutParams.topToParent()
        layoutParams.endToStart = performer.actualViewId("report")
    }
}
