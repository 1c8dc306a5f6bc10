/*
 * Draws a filled circle as large as the bounds allow, centred in them, with the initials centred
 * on it at a text size equal to the radius. Both paints take their colours from theme attributes
 * once, at construction; alpha and colour filter go to both paints alike.
 */
package com.weldaza.fma.views.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.weldaza.fma.util.resolveColorAttribute
import com.weldaza.maddancehouse.R

/** A round badge in the brand colour with the user's [initials] in its middle. */
class InitialsDrawable(context: Context, private val initials: String) : Drawable() {
    /**
     * Resolved once here, so a later theme change leaves the colours as they were.
     */
    private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.resolveColorAttribute(R.attr.brandColor) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.resolveColorAttribute(R.attr.brandContrastingColor)
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        // The shorter side sets the radius: 100x60 bounds give 30, so the circle touches the top
        // and bottom edges.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, background)
        // Set on each draw because the text size follows the radius and the bounds can change.
        text.textSize = radius
        // ascent is negative and larger than descent, so their half-sum is negative; subtracting
        // it lowers the baseline until the glyphs' middle sits on the centre.
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
    }

    override fun setAlpha(alpha: Int) {
        background.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    /**
     * The corners outside the circle stay transparent.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
