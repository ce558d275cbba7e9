package com.dalretec.resine.ui.widget.wearable

import android.content.Context
import android.util.AttributeSet

/**
 * The wear library's arc layout, which lays its children along the edge of a round screen; it is
 * named here so that children can be given `ArcLayout.LayoutParams`.
 */
class ArcLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.wear.widget.ArcLayout(context, attrs) {

    /**
     * Adds nothing to the wear library's params; it lets code write ArcLayout.LayoutParams.
     */
    class LayoutParams(width: Int, height: Int) : androidx.wear.widget.ArcLayout.LayoutParams(width, height)
}
