/*
 * Draws a run of text on a rounded rectangle in its own background and text colors, in place of
 * the run's normal drawing. getSize reserves room for the padding on every side and a margin on
 * the left and right. draw then places the rectangle and the text inside that room, using the same
 * measured text width.
 */
package com.dalretec.resine.ui.util.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class RadiusBackgroundSpan(
    private val paddingHorizontal: Float,
    private val paddingVertical: Float,
    private val marginHorizontal: Float,
    private val radius: Float,
    private val mTextColor: Int,
    private val mBgColor: Int
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val width = paint.measureText(text, start, end)
        if (fm != null) {
            // Raising the ascent and lowering the descent by the vertical padding makes the line
            // tall enough for the background. Setting top and bottom to match keeps the padded box
            // from being clipped.
            fm.ascent -= paddingVertical.roundToInt()
            fm.top = fm.ascent
            fm.descent += paddingVertical.roundToInt()
            fm.bottom = fm.descent
        }
        // With text width 40, padding 8 and margin 4, the span takes 40 + 16 + 8 = 64 pixels.
        return (width + paddingHorizontal * 2 + marginHorizontal * 2).roundToInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val width = paint.measureText(text, start, end)
        val textTop = y + paint.fontMetrics.ascent - paddingVertical
        val textBottom = y + paint.fontMetrics.descent + paddingVertical
        val rectLeft = x + marginHorizontal
        // The rectangle spans the text width plus both paddings, and leaves the margin free on
        // each side. With the numbers above it runs from x + 4 to x + 60.
        val rectRight = x + width + paddingHorizontal * 2 + marginHorizontal
        val rect = RectF(rectLeft, textTop, rectRight, textBottom)
        // The paint is shared with the rest of the line, so its color is saved and restored after
        // both draws.
        val oldColor = paint.color
        paint.color = mBgColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = mTextColor
        canvas.drawText(text, start, end, x + paddingHorizontal + marginHorizontal, y.toFloat(), paint)
        paint.color = oldColor
    }

}
