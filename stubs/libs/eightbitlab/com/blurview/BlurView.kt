/*
 * Stand-in for BlurView (eightbitlab.com.blurview), which no registry serves. It renders no blur:
 * the views lay out as plain frames, and the facade keeps what it is given.
 */
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the content a [BlurView] would blur. */
class BlurTarget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The target of the last [setupWith], if any. */
    var target: BlurTarget? = null
        private set
    var blurRadius = 0f
        private set

    fun setupWith(target: BlurTarget): BlurViewFacade {
        this.target = target
        return BlurViewFacade(this)
    }

    fun setBlurRadius(radius: Float) {
        blurRadius = radius
    }
}

/** The blur settings of one [BlurView], set in a chain. */
class BlurViewFacade internal constructor(private val view: BlurView) {
    var frameClearDrawable: Drawable? = null
        private set

    fun setFrameClearDrawable(drawable: Drawable?) = apply { frameClearDrawable = drawable }

    fun setBlurRadius(radius: Float) = apply { view.setBlurRadius(radius) }
}
