package com.dalretec.resine.ui.widget.wearable

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.wear.widget.WearableLinearLayoutManager

/** How much should we scale the icon at most.  */
private const val MAX_ICON_PROGRESS = 0.8f

class CustomScrollingLayoutCallback : WearableLinearLayoutManager.LayoutCallback() {

    private var progressToCenter = 0f

    override fun onLayoutFinished(child: View, parent: RecyclerView) {

        // Figure out % progress from top to bottom
        val centerOffset = child.height.toFloat() / 2.0f / parent.height
        // Position of the child's center as a fraction of parent height; e.g. child 100 tall at
        // y=150 in a 400 parent gives 150/400 + 0.125 = 0.5.
        val yRelativeToCenterOffset = child.y / parent.height + centerOffset

        // Normalize for center
        progressToCenter = Math.abs(0.5f - yRelativeToCenterOffset)
        // Adjust to the maximum scale
        progressToCenter = Math.min(progressToCenter, MAX_ICON_PROGRESS)

        // Scale never drops below 0.2 because progress is capped at 0.8; a centered child stays at
        // full size.
        child.scaleX = 1 - progressToCenter
        child.scaleY = 1 - progressToCenter
    }

}
