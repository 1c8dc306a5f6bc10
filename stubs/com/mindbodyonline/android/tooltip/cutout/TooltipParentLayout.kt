// Stands in for the closed tooltip library's TooltipParentLayout: the layer over the screen that holds a tooltip by its anchor.
package com.mindbodyonline.android.tooltip.cutout

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.tooltip.options.assignIdAndGet

/**
 * Fills the screen over the content. [anchor] is an empty child kept over the real anchor view
 * ([target]), shifted by the anchor offsets and kept within the padding, so the tooltip can be
 * constrained to it.
 */
open class TooltipParentLayout(context: Context) : ConstraintLayout(context), ViewTreeObserver.OnGlobalLayoutListener {
    fun interface Factory {
        fun create(): TooltipParentLayout
    }

    val anchor = View(context).apply { assignIdAndGet() }
    var target: View? = null
    private val offset = Point()

    init {
        addView(anchor, LayoutParams(1, 1).apply { leftToLeft = PARENT_ID; topToTop = PARENT_ID })
    }

    fun setAnchorOffsets(x: Int, y: Int) = offset.set(x, y)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    /** After each layout, moves [anchor] to where the target now is. */
    override fun onGlobalLayout() {
        val target = target ?: return
        val here = IntArray(2).also { getLocationInWindow(it) }
        val there = IntArray(2).also { target.getLocationInWindow(it) }
        val rect = Rect(0, 0, target.width, target.height)
        rect.offset(there[0] - here[0] + offset.x, there[1] - here[1] + offset.y)
        rect.intersect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        val params = anchor.layoutParams as LayoutParams
        val left = (rect.left - paddingLeft).coerceAtLeast(0)
        val top = (rect.top - paddingTop).coerceAtLeast(0)
        val w = rect.width().coerceAtLeast(1)
        val h = rect.height().coerceAtLeast(1)
        if (params.leftMargin != left || params.topMargin != top || params.width != w || params.height != h) {
            params.leftMargin = left
            params.topMargin = top
            params.width = w
            params.height = h
            // Reassigned, as ConstraintLayout re-reads a child's constraints only then.
            anchor.layoutParams = params
        }
    }
}
