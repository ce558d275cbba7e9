/*
 * Reserves vertical space on round screens while drawing nothing. Its height comes from
 * BoxInsetLayout.calculateInset and is written into its layout params at construction, in a posted
 * task, on configuration change and on size change. On screens that are not round, the params stay
 * at wrap content. In that case onMeasure yields the suggested minimum size under AT_MOST or
 * UNSPECIFIED specs.
 */
package com.dalretec.resine.ui.widget.views

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout
import com.dalretec.resine.util.isRound
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class RoundScreenSpace(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val mScreenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    private val mScreenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    init {
        // INVISIBLE still takes up layout space, unlike GONE. A view set to GONE is left as it is.
        if (visibility == VISIBLE) {
            visibility = INVISIBLE
        }

        // Params are set here so that updateLayoutParams has something to cast and edit before a
        // parent assigns its own.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The size is computed once right away and again after the first layout pass.
        updateSpaceForRoundScreen()

        post {
            updateSpaceForRoundScreen()
        }
    }

    /**
     * Unlike View.getDefaultSize, AT_MOST keeps the smaller value. For example, size 0 with
     * AT_MOST 300 measures 0, not 300.
     */
    private fun getDefaultSize2(size: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.UNSPECIFIED -> size
            MeasureSpec.AT_MOST -> min(size, specSize)
            MeasureSpec.EXACTLY -> specSize
            else -> size
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpaceForRoundScreen()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSpaceForRoundScreen()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize2(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize2(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    private fun updateSpaceForRoundScreen() {
        // On screens that are not round, the height is never touched, so earlier params remain.
        if (!isRound) return

        val inset = BoxInsetLayout.calculateInset() * 2
        // For example, a doubled inset of 40 gives 100 * 0.4 = 40. The result does not depend on
        // the view's own height, so a size change sets the same height again.
        val spaceHeight = ((inset * 2.5) * 0.4f).roundToInt()

        // Assigning the edited params back makes the view request a new layout.
        updateLayoutParams<ViewGroup.LayoutParams> {
            // Clamped at zero, never a negative height.
            height = max(spaceHeight, 0)
        }
    }
}
