/*
 * Gives a MaterialButton a background built from a RadialGradientDrawable on the button's shape
 * model, optionally layered with a stroke and wrapped in a ripple, or in a pressed-state list
 * below Lollipop. The shape model, stroke width and stroke color are each read once, lazily, from
 * the MaterialButton styled attributes, and every rebuild reuses them. The background is rebuilt
 * in a posted task after construction and on every size change, and is skipped while either
 * dimension is zero.
 */
package com.dalretec.resine.ui.widget.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.use
import androidx.core.graphics.toColorInt

import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.setInternalBackground
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.StateListShapeAppearanceModel

/**
 * Each constructor argument has a default, so XML inflation and code both reach MaterialButton's
 * three-argument form.
 */
class AppButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.materialButtonStyle) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * If the styled shapeAppearance yields no state-list model, the shape is built instead from
     * attrs and defStyleAttr with the same default style.
     */
    private val appShapeAppearanceModel: ShapeAppearanceModel by lazy {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MaterialButton,
            R.attr.materialButtonStyle,
            R.style.Widget_MaterialComponents_Button
        ).use {
            StateListShapeAppearanceModel.create(context, it, R.styleable.MaterialButton_shapeAppearance)
        }?.getDefaultShape(true) ?: ShapeAppearanceModel.builder(
            context,
            attrs,
            defStyleAttr,
            R.style.Widget_MaterialComponents_Button
        )
            .build()
    }

    /**
     * A missing strokeWidth reads as 0, which createContentDrawable treats as no stroke.
     */
    private val appStrokeWidth: Int by lazy {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MaterialButton,
            R.attr.materialButtonStyle,
            R.style.Widget_MaterialComponents_Button
        ).use { it.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0) }
    }

    /**
     * Null when strokeColor is not set, which also disables the stroke.
     */
    private val appStrokeColor: ColorStateList? by lazy {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.MaterialButton,
            R.attr.materialButtonStyle,
            R.style.Widget_MaterialComponents_Button
        ).use { attributes -> getColorStateList(context, attributes, R.styleable.MaterialButton_strokeColor) }
    }

    init {
        // Deferred with post so width and height are likely set by then; if they are still zero,
        // applyRadialGradientBackground returns early and onSizeChanged rebuilds later.
        post {
            @Suppress("DEPRECATION")
            setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2E808080")))
            applyRadialGradientBackground(width, height)
        }
    }

    /**
     * Resolves the resource id through AppCompatResources first. It falls back to the TypedArray's
     * own lookup when there is no resource id or that lookup returns null, and yields null when
     * the attribute is absent.
     */
    fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        if (attributes.hasValue(index)) {
            val resId = attributes.getResourceId(index, 0)
            if (resId != 0) {
                AppCompatResources.getColorStateList(context, resId)?.let { return it }
            }
        }
        return attributes.getColorStateList(index)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilt on every resize so the new drawables get the current bounds.
        applyRadialGradientBackground(w, h)
    }

    /**
     * Builds fresh drawables on each call. For example, a width of 2 with a color set gives a
     * two-layer LayerDrawable, while a width of 0 or a null color gives the gradient alone.
     */
    fun createContentDrawable(): Drawable {
        val gradientDrawable = RadialGradientDrawable(appShapeAppearanceModel)
        val strokeColor = appStrokeColor
        val strokeWidth = appStrokeWidth

        return if (strokeColor != null && strokeWidth > 0) {
            val strokeShapeDrawable = MaterialShapeDrawable(appShapeAppearanceModel).apply {
                fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                setStroke(strokeWidth.toFloat(), strokeColor)
            }
            LayerDrawable(arrayOf(strokeShapeDrawable, gradientDrawable))
        } else {
            gradientDrawable
        }
    }

    private fun applyRadialGradientBackground(width: Int, height: Int) {
        if (width == 0 || height == 0) return

        val contentDrawable = createContentDrawable()

        // MaterialButton's rippleColor is used when set, otherwise this fixed color.
        val rippleColorStateList = rippleColor ?: ColorStateList.valueOf("#40FFFFFF".toColorInt())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mask shares the shape model, so the ripple follows the button's outline.
            val mask = MaterialShapeDrawable(appShapeAppearanceModel).apply {
                fillColor = null
            }
            this.setInternalBackground(RippleDrawable(rippleColorStateList, contentDrawable, mask))
        } else {
            val stateListDrawable = StateListDrawable()

            val pressedColor = "#20000000".toColorInt()
            val pressedOverlay = ColorDrawable(pressedColor)
            val pressedLayer = LayerDrawable(arrayOf(createContentDrawable(), pressedOverlay))
            // The pressed state must be added before the empty catch-all set, because
            // StateListDrawable picks the first matching entry. Each state gets its own content
            // drawable from a separate createContentDrawable call.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedLayer)

            stateListDrawable.addState(intArrayOf(), createContentDrawable())

            setInternalBackground(stateListDrawable)
        }
    }
}
