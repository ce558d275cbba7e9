/*
 * Fills the drawable's bounds with a grey radial gradient, cut to the outline of a Material shape.
 * Each draw rebuilds the shader from the current bounds and has ShapeAppearancePathProvider trace
 * the shape into the reused path, which is then painted. The path, paint and rect persist across
 * draws, so drawing allocates only the shader. The constant state carries only the shape model, so
 * a drawable made from it starts with default alpha and no color filter.
 */
package com.dalretec.resine.ui.widget.views

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import kotlin.math.max

class RadialGradientDrawable(private val shapeAppearanceModel: ShapeAppearanceModel) : Drawable() {

    private val path: Path = Path()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF: RectF = RectF()

    /**
     * The gradient runs from an opaque color at the center to a grey at alpha 153 of 255 at the
     * radius.
     */
    private val gradientColors: IntArray = intArrayOf(
        Color.parseColor("#DADADA"),
        Color.argb(153, 128, 128, 128)
    )

    /**
     * Used by RadialGradientConstantState.newDrawable so that copies share the same shape model.
     */
    private constructor(state: RadialGradientConstantState) : this(state.shapeAppearanceModel)

    private class RadialGradientConstantState(val shapeAppearanceModel: ShapeAppearanceModel) : ConstantState() {
        override fun newDrawable(): Drawable {
            return RadialGradientDrawable(this)
        }

        override fun getChangingConfigurations(): Int = 0
    }

    override fun getConstantState(): ConstantState {
        return RadialGradientConstantState(shapeAppearanceModel)
    }

    override fun draw(canvas: Canvas) {
        // The shader is rebuilt on every draw, so it always matches the current bounds without an
        // onBoundsChange override.
        paint.shader = createShader(bounds)
        ShapeAppearancePathProvider.getInstance().calculatePath(
            shapeAppearanceModel,
            1.0f,
            bounds.toRectF(rectF),
            path
        )
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * For bounds (0, 0, 200, 100) this gives center (100, 45) and radius 100, with the center
     * sitting a little above the middle. CLAMP repeats the outer color past the radius, into the
     * corners.
     */
    private fun createShader(bounds: Rect): Shader {
        val cx = bounds.exactCenterX()
        val cy = bounds.top.toFloat() + bounds.height() * 0.45f
        val radius = max(bounds.width(), bounds.height()) / 2.0f
        return RadialGradient(cx, cy, radius, gradientColors, null, Shader.TileMode.CLAMP)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated(
        "This method is no longer used in graphics optimizations",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    /**
     * The gradient's outer color is partly transparent, so the result can never be opaque.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Writes into the caller's RectF and returns it, so draw reuses one instance.
     */
    private fun Rect.toRectF(rectF: RectF): RectF {
        rectF.set(this)
        return rectF
    }
}
