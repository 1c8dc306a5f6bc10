package app.tooltip.options2

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.mindbodyonline.android.tooltip.cutout.TooltipParentLayout

/** Offsets in px, one per side. */
data class TooltipOffsets(val start: Int = 0, val top: Int = 0, val end: Int = 0, val bottom: Int = 0)

/**
 * contentGravity holds the content's side and fill flags; arrowGravity, when set, is the tooltip's
 * position. windowPadding keeps the tooltip off the window's edges.
 */
data class TooltipOptions(
    val contentGravity: Int,
    val xOffset: Int,
    val popupMargin: Int,
    val animateIn: (ViewGroup?, View) -> Animator?,
    val animateOut: (ViewGroup?, View) -> Animator?,
    val arrowGravity: Int?,
    val cutoutFactory: TooltipParentLayout.Factory?,
    val windowPadding: TooltipOffsets,
    val arrowDrawable: Int?,
)
