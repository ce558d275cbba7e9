/*
 * A ConstraintLayout header whose children are built declaratively through Hikageable: an
 * invisible spacer, a clock, an icon and title packed side by side, an optional subtitle and a 4dp
 * bottom gap, each placed below the one before it by view id. Typed references to these children
 * are looked up lazily by id from the hikage. On round screens, both the spacer and the bar
 * recompute the spacer's height on configuration and size changes, so the content below it is
 * pushed away from the curved top edge. onBack shows a white back arrow and makes the whole bar
 * clickable.
 */
package com.dalretec.resine.ui.widget.component

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.torsazo.betterandroid.ui.extension.view.updateMargins
import com.torsazo.hikage.core.Hikageable
import com.torsazo.hikage.extension.widget.endToParent
import com.torsazo.hikage.extension.widget.startToParent
import com.torsazo.hikage.extension.widget.topToParent
import com.dalretec.resine.R
import com.dalretec.resine.ui.util.extension.boldTypeFace
import com.dalretec.resine.ui.widget.views.TextClock
import com.dalretec.resine.ui.widget.wearable.BoxInsetLayout
import com.dalretec.resine.util.isRound
import kotlin.math.roundToInt

class TopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val hikage = Hikageable<ConstraintLayout.LayoutParams>(this) {
        View<MyRoundScreenSpace>(
            lparams = widthMatchParent(0) {
                topToParent()
                startToParent()
            },
            id = "space"
        )

        View<TextClock>(
            lparams = widthMatchParent {
                updateMargins(6.dp)
                startToParent()
                // The clock hangs from the bottom of the spacer, so any height the spacer gets
                // moves every view below it down.
                topToBottom = viewId("space")
            },
            id = "clock"
        ) {
            gravity = Gravity.CENTER
            textSize = 13f
            boldTypeFace()
            setTextColor(Color.parseColor("#CCDADADA"))
        }

        View<ImageView>(
            lparams = LayoutParams {
                topToTop = viewId("title")
                startToParent()
                endToStart = viewId("title")
                // A packed chain keeps the icon and title together, centered as one group.
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            },
            id = "icon"
        )

        // The icon's end points to the title's start and the title's start points to the icon's
        // end, so the two form one horizontal chain between the parent's edges.
        View<TextView>(
            lparams = LayoutParams {
                topToBottom = viewId("clock")
                startToEnd = viewId("icon")
                endToParent()
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            },
            id = "title"
        ) {
            textSize = 18f
            boldTypeFace()
        }

        View<TextView>(
            lparams = LayoutParams {
                topToBottom = viewId("title")
                startToParent()
                endToParent()
            },
            id = "subtitle"
        ) {
            alpha = 0.8f
            textSize = 16f
            gravity = Gravity.CENTER
            // The subtitle starts out GONE and only appears once the subtitle setter receives
            // non-empty text.
            visibility = GONE
        }

        View<Space>(lparams = LayoutParams(height = 4.dp) { topToBottom = viewId("subtitle"); startToParent() })
    }

    /**
     * Each lookup runs on first access, after the hikage block above has already created and
     * registered the views.
     */
    val clockView by lazy { hikage.getAs<TextClock>("clock") }
    val titleView by lazy { hikage.getAs<TextView>("title") }
    val iconView by lazy { hikage.getAs<ImageView>("icon") }
    val subtitleView by lazy { hikage.getAs<TextView>("subtitle") }

    /**
     * A null text on the view is reported as an empty string.
     */
    var title: CharSequence
        get() = titleView.text ?: ""
        set(value) {
            titleView.text = value
        }

    var subtitle: CharSequence
        get() = subtitleView.text
        set(value) {
            subtitleView.text = value
            // An empty value hides the subtitle as GONE, so the bottom gap moves up under the
            // title.
            subtitleView.isVisible = value.isNotEmpty()
        }

    val space by lazy { hikage.getAs<MyRoundScreenSpace>("space") }

    /**
     * The click listener is set on the whole bar rather than on the icon. A second call replaces
     * both the drawable and the listener. If the drawable lookup returns null, the icon is
     * cleared.
     */
    fun onBack(callback: () -> Unit) {
        iconView.setImageDrawable(
            ContextCompat
                .getDrawable(context, R.drawable.arrow_back_ios_new_24px)
                ?.apply { DrawableCompat.setTint(this, ResourcesCompat.getColor(resources, android.R.color.white, context.theme)) }
        )
        setOnClickListener { callback() }
    }

    class MyRoundScreenSpace(
        context: Context,
        attrs: AttributeSet? = null
    ) : View(context, attrs) {
        private val mScreenHeight: Int
            get() = Resources.getSystem().displayMetrics.heightPixels
        private val mScreenWidth: Int
            get() = Resources.getSystem().displayMetrics.widthPixels

        init {
            // Only VISIBLE is changed, so a GONE spacer stays GONE. An INVISIBLE spacer still
            // takes up its height in the layout.
            if (this.visibility == VISIBLE) {
                this.visibility = INVISIBLE
            }
            // This gives the update in init a params object to edit before any parent assigns its
            // own params.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            updateSpaceForRoundScreen()
            // The update runs again after the first layout pass.
            post { updateSpaceForRoundScreen() }
        }

        /**
         * This works like View.getDefaultSize except in AT_MOST mode, where it keeps the smaller
         * value. For example, a size of 0 with AT_MOST 100 gives 0, and EXACTLY 16 gives 16.
         */
        private fun getDefaultSize2(
            size: Int,
            measureSpec: Int
        ): Int {
            var result = size
            val specMode =
                MeasureSpec.getMode(measureSpec)
            val specSize = MeasureSpec.getSize(measureSpec)
            when (specMode) {
                MeasureSpec.UNSPECIFIED -> result = size
                MeasureSpec.AT_MOST ->                 //最大值模式
                    result = Math.min(size, specSize)

                MeasureSpec.EXACTLY ->                 //精准值模式
                    result = specSize
            }
            return result
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            updateSpaceForRoundScreen()
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            updateSpaceForRoundScreen()
        }

        /**
         * The spacer has no content, so its measured size comes only from the parent's spec and
         * the suggested minimums.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val mWidth =
                getDefaultSize2(
                    suggestedMinimumWidth,
                    widthMeasureSpec
                )
            val mHeight: Int =
                getDefaultSize2(
                    suggestedMinimumHeight,
                    heightMeasureSpec
                )
            //调用setMeasuredDimension(width, height)保存测量后的控件
            setMeasuredDimension(mWidth, mHeight)
        }

        private fun updateSpaceForRoundScreen() {
            if (!isRound) return
            // The inset is doubled; the target does not depend on this view's own height, so a size
            // change sets the same height again. For example, an inset of 20 gives 40 * 0.4 = 16.
            val inset = BoxInsetLayout.calculateInset() * 2
            val targetHeight = (inset * EXTRA_PADDING_RATIO).roundToInt().coerceAtLeast(0)
            // Assigning the params back through the setter requests a new layout, so the new
            // height takes effect.
            layoutParams = layoutParams.apply { this.height = targetHeight }
        }
    }

    // On round screens, grows the top space while the bar is shorter than the inset area
    private fun updateSpaceForRoundScreen() {
        if (!isRound) return
        // The inset is multiplied by four here. For example, an inset of 20 gives 80: a bar 50
        // tall sets the spacer to (80 - 50) * 0.4 = 12, and a bar 100 tall sets it to 0.
        val inset = BoxInsetLayout.calculateInset() * 4
        val h = this.height
        if (h < inset) {
            val targetHeight = ((inset - h) * EXTRA_PADDING_RATIO).roundToInt().coerceAtLeast(0)
            // This writes the same params as the spacer's own update, so whichever of the two runs
            // last decides the height.
            space.layoutParams = space.layoutParams.apply { this.height = targetHeight }
        } else {
            space.layoutParams = space.layoutParams.apply { this.height = 0 }
        }
    }

    /**
     * A configuration change can alter the round-screen inset, so the spacer height is
     * recalculated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpaceForRoundScreen()
    }

    /**
     * The target depends on the bar's current height, so every resize recomputes it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSpaceForRoundScreen()
    }

    companion object {
        /**
         * Both the bar and the spacer use this fraction to turn an inset into spacer height.
         */
        const val EXTRA_PADDING_RATIO = 0.4f
    }

}
