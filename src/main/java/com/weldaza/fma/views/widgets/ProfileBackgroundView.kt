package com.weldaza.fma.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import com.weldaza.fma.util.resolveColorAttribute
import com.weldaza.maddancehouse.R

/**
 * Custom view for the background of the profile page, consisting of a gradient filled wave-like
 * shape.
 */
class ProfileBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        // Fraction of view height where the side curve points should be
        private const val SIDE_HEIGHT_FRACTION = 0.3f

        // Fraction of view height for where the control point should be for the bezier curve
        private const val CONTROL_POINT_HEIGHT_FRACTION = 0.7f

        // Alpha of about 35% for the brand color
        private const val PERCENT_ALPHA_35 = (0.35f * 255).toInt()
    }

    private val paint = Paint()

    private val path = Path()

    // Side points of the curve
    private var sideY: Float = 0f

    // Control point of the curve
    private var curveY: Float = 0f

    private val adjustedBrandColor: Int

    init {
        paint.style = Paint.Style.FILL

        paint.color = context.resolveColorAttribute(R.attr.brandColor)

        // The gradient's end color is the brand color with reduced alpha
        adjustedBrandColor = ColorUtils.setAlphaComponent(paint.color, PERCENT_ALPHA_35)
    }

    override fun onDraw(canvas: Canvas) {
        // Build fill path
        path.reset()
        // The shape starts on the left edge at sideY and curves down toward curveY in the middle.
        // It then returns to sideY on the right and closes along the top edge. For example, a
        // height of 1000 gives sideY 300 and curveY 700.
        path.moveTo(0f, sideY)
        // The first control point equals the start point, so the curve leaves the left edge with
        // no initial bend.
        path.cubicTo(0f, sideY, width / 2f, curveY, width.toFloat(), sideY)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(0f, 0f)
        path.lineTo(0f, sideY)

        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        // These Y values depend on the height. They are zero until the first size change, so
        // nothing visible is drawn before layout.
        sideY = height * SIDE_HEIGHT_FRACTION
        curveY = height * CONTROL_POINT_HEIGHT_FRACTION

        // The gradient shader depends on the view height
        val shader = LinearGradient(
                0f, 0f, 0f, h.toFloat(),
                paint.color, adjustedBrandColor, Shader.TileMode.MIRROR
        )
        // The gradient runs from the opaque brand color at the top to 35% alpha (89 out of 255) at
        // the view's full height. MIRROR tiling only matters outside that range.
        paint.shader = shader
    }
}
