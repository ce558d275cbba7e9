/*
 * Shrinks a touched view slightly while it is pressed and animates it back on release or cancel.
 * The first touch records the view's scale as its resting size. Each press or release cancels any
 * running animation before starting the next one, so quick taps do not pile up. onTouch returns
 * false, so the view's own touch handling, such as clicks, still runs.
 */
package com.dalretec.resine.ui.util.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator

class TouchScaleListener : View.OnTouchListener {

    companion object {
        private const val SCALE_REDUCE_FACTOR = 0.95f
        private const val ANIMATION_DURATION = 130L
    }

    /**
     * -1 means no scale has been recorded yet. The scale is taken once, from the first view this
     * listener sees.
     */
    private var originalScaleX = -1f
    private var originalScaleY = -1f
    private var currentAnimator: ViewPropertyAnimator? = null

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (originalScaleX == -1f) {
            originalScaleX = view.scaleX
            originalScaleY = view.scaleY
        }

        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A view at rest scale 1.0 shrinks to 0.95.
                animateScale(view, originalScaleX * SCALE_REDUCE_FACTOR, originalScaleY * SCALE_REDUCE_FACTOR)
            }
            // Lifting any pointer restores the scale, even if another finger is still down.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                animateScale(view, originalScaleX, originalScaleY)
            }
        }

        return false
    }
    
    private fun animateScale(v: View, targetScaleX: Float, targetScaleY: Float) {
        currentAnimator?.cancel()
        
        currentAnimator = v.animate().apply {
            scaleX(targetScaleX)
            scaleY(targetScaleY)
            interpolator = DecelerateInterpolator()
            duration = ANIMATION_DURATION
            start()
        }
    }
}
