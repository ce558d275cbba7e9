package com.dalretec.resine.ui.util.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Shows a shimmering grey box until the image arrives.
 */
fun <T> RequestBuilder<T>.shimmerPlaceholder(): RequestBuilder<T> = placeholder(ShimmerDrawable())

/**
 * Cross-fades from the placeholder to the loaded drawable.
 */
fun RequestBuilder<Drawable>.transitionDrawable(): RequestBuilder<Drawable> =
    transition(DrawableTransitionOptions.withCrossFade())

/**
 * Cross-fades from the placeholder to the loaded bitmap.
 */
fun RequestBuilder<Bitmap>.transitionBitmap(): RequestBuilder<Bitmap> =
    transition(BitmapTransitionOptions.withCrossFade())

/**
 * A grey box with a lighter band sweeping across it once every [SWEEP_MILLIS]; it redraws itself
 * for as long as it is drawn.
 */
private class ShimmerDrawable : Drawable() {
    private val paint = Paint()

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        // Share of the current sweep, from 0 up to just under 1. For example, at uptime 1500 ms it
        // is 300 / 1200 = 0.25.
        val progress = (SystemClock.uptimeMillis() % SWEEP_MILLIS) / SWEEP_MILLIS.toFloat()
        // The band starts one width left of the box and leaves it one width to the right.
        val start = bounds.left + width * (2 * progress - 1)
        // A new gradient is built each frame because its position moves. CLAMP keeps the base
        // colour beyond both ends of the band.
        paint.shader = LinearGradient(
            start, 0f, start + width, 0f, intArrayOf(BASE, BAND, BASE), null, Shader.TileMode.CLAMP
        )
        canvas.drawRect(bounds, paint)
        // Asks for the next frame at once, so the sweep keeps moving for as long as the drawable
        // is drawn.
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        // With a shader set, the paint's alpha scales the gradient colours' own alpha.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    // Both colours are translucent white, so the drawable never covers what lies beneath it.
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        const val SWEEP_MILLIS = 1200L
        val BASE = Color.argb(40, 255, 255, 255)
        val BAND = Color.argb(90, 255, 255, 255)
    }
}
