/*
 * Puts a view just after the "tagsIcon" view, with its top at the parent and its bottom aligned
 * with the icon's bottom, plus a 4dp relative margin.
 */
package com.dalretec.resine.ui.fragment.app

import androidx.constraintlayout.widget.ConstraintLayout

import com.torsazo.hikage.core.Hikage
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.util.extensions.updateMarginsRelativeCompat

class TagsIconConstraints(private val performer: Hikage.Performer<ConstraintLayout.LayoutParams>) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(layoutParams: ConstraintLayout.LayoutParams) {
        layoutParams.startToEnd = performer.actualViewId("tagsIcon")
        layoutParams.topToParent()
        layoutParams.bottomToBottom = performer.actualViewId("tagsIcon")
        // The margin helper receives 4dp already converted to whole pixels.
        layoutParams.updateMarginsRelativeCompat(with(performer) { 4.dp.toInt() })
    }
}
