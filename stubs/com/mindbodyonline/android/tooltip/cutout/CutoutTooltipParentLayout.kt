// Stands in for the closed tooltip library's CutoutTooltipParentLayout: dims the screen around the anchor under the tooltip.
package com.mindbodyonline.android.tooltip.cutout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import com.weldaza.maddancehouse.R

class CutoutTooltipParentLayout(context: Context) : TooltipParentLayout(context) {
    private val scrim = Paint().apply { color = ContextCompat.getColor(context, R.color.tooltip_scrim) }

    override fun dispatchDraw(canvas: Canvas) {
        val hole = Path().apply {
            fillType = Path.FillType.INVERSE_WINDING
            addRect(anchor.left.toFloat(), anchor.top.toFloat(), anchor.right.toFloat(), anchor.bottom.toFloat(), Path.Direction.CW)
        }
        canvas.drawPath(hole, scrim)
        super.dispatchDraw(canvas)
    }
}
