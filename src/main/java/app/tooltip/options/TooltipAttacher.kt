/*
 * Attaches a tooltip view to a TooltipParentLayout, with an optional rotated arrow image between
 * the tooltip and the layout's anchor, using ConstraintLayout params. addTooltip first resolves
 * the gravity and creates the arrow. It adds the arrow constrained to the anchor, then adds the
 * tooltip constrained to the arrow's id, or to the anchor's id when there is no arrow. The arrow
 * must be added first because the tooltip's params refer to its id. Separate width and height
 * flags from contentGravity decide, per axis, whether the tooltip stretches between the parent's
 * edges or wraps its content.
 */
package app.tooltip.options

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.tooltip.options.TooltipAnchorGravity.BOTTOM
import app.tooltip.options.TooltipAnchorGravity.END
import app.tooltip.options.TooltipAnchorGravity.OVER
import app.tooltip.options.TooltipAnchorGravity.START
import app.tooltip.options.TooltipAnchorGravity.TOP
import app.tooltip.options2.TooltipOptions
import com.mindbodyonline.android.tooltip.cutout.TooltipParentLayout

fun TooltipParentLayout.addTooltip(tooltip: View, options: TooltipOptions): TooltipParentLayout = apply {
    // An explicit arrowGravity takes priority; only when it is null is a position derived from
    // contentGravity.
    val resolvedPosition = options.arrowGravity ?: defaultPositionFor(options.contentGravity)
    val positionFlags = options.contentGravity
    val position = anchorGravityOf(resolvedPosition)
    setAnchorOffsets(options.xOffset, options.popupMargin)
    val arrow = createArrowView(options, position, context)
    // When an arrow exists, its generated id becomes the tooltip's target; for OVER, for a missing
    // arrowDrawable, or for a drawable that fails to load, the tooltip attaches straight to the
    // anchor.
    val anchorId = arrow?.run {
        addView(this, createAnchorParams(position, anchor.id))
        id
    } ?: anchor.id
    // A filled axis uses a match-constraint size pinned to the parent
    val (tooltipHeight, verticalTarget) = when {
        // Example: a TOP tooltip whose width is not filled gets WRAP_CONTENT with startToStart and
        // endToEnd both set to anchorId, which centres it horizontally on the arrow or anchor.
        fillsHeight(positionFlags) -> LayoutParams.MATCH_CONSTRAINT to PARENT_ID
        else -> LayoutParams.WRAP_CONTENT to anchorId
    }
    val (tooltipWidth, horizontalTarget) = when {
        fillsWidth(positionFlags) -> LayoutParams.MATCH_CONSTRAINT to PARENT_ID
        else -> LayoutParams.WRAP_CONTENT to anchorId
    }
    // The tooltip is added last, so it sits above the arrow in drawing order.
    addView(tooltip, createTooltipParams(tooltipWidth, tooltipHeight, position, anchorId, horizontalTarget, verticalTarget))
}

/**
 * Puts the tooltip on one side of anchorId and pins its far edge to the parent. The bias pulls it
 * against the anchor, and the constrained size keeps wrapped content within the space between the
 * anchor and the parent edge.
 */
@Suppress("DuplicatedCode")
private fun createTooltipParams(
    tooltipWidth: Int,
    tooltipHeight: Int,
    position: TooltipAnchorGravity,
    anchorId: Int,
    horizontalTarget: Int,
    verticalTarget: Int
): LayoutParams {
    return LayoutParams(tooltipWidth, tooltipHeight).apply {
        when (position) {
            BOTTOM -> {
                // BOTTOM places the tooltip's bottom edge on the anchor's top, so the tooltip sits
                // above the anchor; a bias of 1 pushes it down against the anchor.
                this.bottomToTop = anchorId
                this.topToTop = PARENT_ID
                this.startToStart = horizontalTarget
                this.endToEnd = horizontalTarget
                this.verticalBias = 1f
                this.constrainedHeight = true
            }
            TOP -> {
                // TOP is the mirror case: the tooltip sits below the anchor and a bias of 0 keeps
                // it at the top of the free span.
                this.topToBottom = anchorId
                this.bottomToBottom = PARENT_ID
                this.startToStart = horizontalTarget
                this.endToEnd = horizontalTarget
                this.verticalBias = 0f
                this.constrainedHeight = true
            }
            END -> {
                // END places the tooltip on the anchor's start side; START places it on the end
                // side.
                this.endToStart = anchorId
                this.startToStart = PARENT_ID
                this.topToTop = verticalTarget
                this.bottomToBottom = verticalTarget
                this.horizontalBias = 1f
                this.constrainedWidth = true
            }
            START -> {
                this.startToEnd = anchorId
                this.endToEnd = PARENT_ID
                this.topToTop = verticalTarget
                this.bottomToBottom = verticalTarget
                this.horizontalBias = 0f
                this.constrainedWidth = true
            }
            OVER -> {
                // OVER centres the tooltip on the anchor on both axes, with no bias and no size
                // limit.
                this.topToTop = anchorId
                this.bottomToBottom = anchorId
                this.startToStart = anchorId
                this.endToEnd = anchorId
            }
        }
        // Resolves the constraint fields set above before the params are handed to addView.
        validate()
    }
}

/**
 * Places the arrow on the same side of the anchor as the tooltip and centres it on the anchor's
 * cross axis. It has no parent constraints, so only the tooltip stretches toward the parent edges.
 */
@Suppress("DuplicatedCode")
private fun createAnchorParams(
    position: TooltipAnchorGravity,
    anchorId: Int
): LayoutParams {
    return LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
        when (position) {
            BOTTOM -> {
                this.bottomToTop = anchorId
                this.startToStart = anchorId
                this.endToEnd = anchorId
                this.verticalBias = 1f
            }
            TOP -> {
                this.topToBottom = anchorId
                this.startToStart = anchorId
                this.endToEnd = anchorId
                this.verticalBias = 0f
            }
            END -> {
                this.endToStart = anchorId
                this.topToTop = anchorId
                this.bottomToBottom = anchorId
                this.horizontalBias = 1f
            }
            START -> {
                this.startToEnd = anchorId
                this.topToTop = anchorId
                this.bottomToBottom = anchorId
                this.horizontalBias = 0f
            }
            OVER -> {
                this.bottomToBottom = anchorId
                this.startToStart = anchorId
                this.endToEnd = anchorId
                this.topToTop = anchorId
            }
        }
        validate()
    }
}

private fun createArrowView(
    options: TooltipOptions,
    position: TooltipAnchorGravity,
    ctx: Context
): View? {
    return when (position) {
        TooltipAnchorGravity.OVER -> null
        else -> options.arrowDrawable
            ?.let { arrowRes ->
                ResourcesCompat.getDrawable(ctx.resources, arrowRes, ctx.theme)?.run {
                    val bitmap = toBitmap()
                    // TOP shows the drawable unrotated; START and END turn it a quarter turn
                    // either way, and BOTTOM flips it by 180 degrees.
                    val rotation = when (position) {
                        START -> -90F
                        END -> 90F
                        BOTTOM -> 180F
                        OVER, TOP -> 0F
                    }
                    BitmapDrawable(ctx.resources, bitmap.rotate(rotation))
                }?.let { drawable ->
                    ImageView(ctx).apply {
                        // Makes sure the ImageView has an id, because addTooltip uses that id as
                        // the constraint target for the tooltip.
                        assignIdAndGet()
                        setImageDrawable(drawable)
                    }
                }
            }
    }
}
