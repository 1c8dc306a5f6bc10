package app.tooltip.options

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.Gravity

/** The tooltip's side that meets the anchor (see TooltipAttacher), or OVER the anchor. */
enum class TooltipAnchorGravity { TOP, BOTTOM, START, END, OVER }

enum class Size { WRAP_CONTENT, MATCH_PARENT }

/** The arrow takes the content's side of the anchor; centred content has no arrow side. */
fun arrowGravityFor(gravity: Int): Int? = gravity.takeUnless { it == Gravity.CENTER }

/** The position the content gravity implies: its vertical side, else its horizontal one, else over the anchor. */
fun defaultPositionFor(flags: Int): Int = when (val vertical = flags and Gravity.VERTICAL_GRAVITY_MASK) {
    Gravity.TOP, Gravity.BOTTOM -> vertical
    Gravity.NO_GRAVITY -> flags and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
    else -> Gravity.NO_GRAVITY
}

fun anchorGravityOf(position: Int): TooltipAnchorGravity = when (position) {
    Gravity.TOP -> TooltipAnchorGravity.TOP
    Gravity.BOTTOM -> TooltipAnchorGravity.BOTTOM
    Gravity.START -> TooltipAnchorGravity.START
    Gravity.END -> TooltipAnchorGravity.END
    else -> TooltipAnchorGravity.OVER
}

fun fillsWidth(flags: Int) = flags and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.FILL_HORIZONTAL

fun fillsHeight(flags: Int) = flags and Gravity.VERTICAL_GRAVITY_MASK == Gravity.FILL_VERTICAL

fun Bitmap.rotate(degrees: Float): Bitmap =
    if (degrees == 0f) this else Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true)
