/*
 * Layout rule that places a view just after the view named iconId. The view's top is aligned with
 * the parent, its bottom is aligned with that icon, and it gets a 4dp start margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout
import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat

internal class ExpandableCardIconParams(
    private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>,
    private val iconId: String
) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        // The string iconId is resolved through the performer to the integer view id that
        // ConstraintLayout constraints need.
        layoutParams.startToEnd = performer.actualViewId(iconId)
        layoutParams.topToParent()
        layoutParams.bottomToBottom = performer.actualViewId(iconId)
        // dp gives a Float in pixels and toInt truncates it, so at a density of 2.625, 4dp is 10.5
        // px and becomes 10.
        layoutParams.updateMarginsRelativeCompat(start = with(performer) { 4.dp }.toInt())
    }
}
