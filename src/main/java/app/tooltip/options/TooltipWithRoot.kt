/*
 * Holds a tooltip layout id, a root view group, optional text ids and a tag, and creates a tooltip
 * for an anchor view with a fixed gravity. Only OVER and TOP are exposed, and both go through the
 * shared show helper.
 */
package app.tooltip.options

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

data class TooltipWithRoot(
    @param:LayoutRes private val tooltipLayoutId: Int,
    private val rootLayout: ViewGroup,
    @param:IdRes private val tooltipTextViewId: Int? = null,
    @param:StringRes private val textResId: Int? = null,
    private val tag: String,
) {

    /**
     * Passes the stored fields, the chosen gravity and the caller's config block on to create, and
     * returns its Tooltip unchanged.
     */
    private fun show(gravity: TooltipAnchorGravity, view: View, block: TooltipConfig.() -> Unit): Tooltip {
        return create(
            rootLayout,
            tag,
            view,
            gravity,
            tooltipLayoutId,
            tooltipTextViewId,
            textResId,
            block
        )
    }

    fun showOver(anchor: View, block: TooltipConfig.() -> Unit): Tooltip {
        return show(TooltipAnchorGravity.OVER, anchor, block)
    }
    fun showTop(anchor: View, block: TooltipConfig.() -> Unit): Tooltip {
        return show(TooltipAnchorGravity.TOP, anchor, block)
    }
}
