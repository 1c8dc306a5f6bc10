package app.tooltip.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.animation.doOnEnd
import app.tooltip.options2.TooltipDelegate
import app.tooltip.options2.TooltipOptions
import com.mindbodyonline.android.tooltip.cutout.TooltipParentLayout
import com.mindbodyonline.android.tooltip.ktx.TooltipBuilder

typealias TooltipConfig = TooltipBuilder

/**
 * A tooltip shown in a layer over [root]. A click on its content view, or with setCancelable(true)
 * on the layer beside it, dismisses it; the posted actions run once it is gone.
 */
class Tooltip(private val root: ViewGroup, private val tag: String) : TooltipDelegate {
    private val actions = mutableListOf<() -> Unit>()
    private var cancelable = false
    private var hide: (() -> Unit)? = null

    override fun findViewByTag(tag: String): View? = root.findViewWithTag(tag)

    override fun attachTooltipView(anchor: View, tooltip: View, options: TooltipOptions) {
        val layout = options.cutoutFactory?.create() ?: TooltipParentLayout(root.context)
        layout.target = anchor
        layout.tag = tag
        with(options.windowPadding) { layout.setPaddingRelative(start, top, end, bottom) }
        layout.setOnClickListener { if (cancelable) dismiss() }
        tooltip.setOnClickListener { dismiss() }
        root.addView(layout.addTooltip(tooltip, options), MATCH_PARENT, MATCH_PARENT)
        options.animateIn(layout, tooltip)?.start()
        hide = {
            val remove = { layout.removeSelf(); actions.forEach { it() } }
            options.animateOut(layout, tooltip)?.apply { doOnEnd { remove() }; start() } ?: remove()
        }
    }

    override fun postAction(action: () -> Unit) {
        actions += action
    }

    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun dismiss() {
        hide?.invoke()
        hide = null
    }
}

/**
 * Shows the tooltip layout (its text view given textResId, when both are set) by [view] over the
 * activity's content, replacing any tooltip shown with the same tag.
 */
fun create(
    rootLayout: ViewGroup,
    tag: String,
    view: View,
    gravity: TooltipAnchorGravity,
    @LayoutRes tooltipLayoutId: Int,
    @IdRes tooltipTextViewId: Int?,
    @StringRes textResId: Int?,
    block: TooltipConfig.() -> Unit
): Tooltip {
    val config = TooltipConfig().apply(block)
    val tooltip = Tooltip(rootLayout.findParentById(android.R.id.content) ?: rootLayout, tag)
    tooltip.findViewByTag(tag)?.removeSelf()
    val content = LayoutInflater.from(rootLayout.context).inflate(tooltipLayoutId, rootLayout, false)
    if (tooltipTextViewId != null && textResId != null) content.findViewById<TextView>(tooltipTextViewId).setText(textResId)
    config.contentBlock(content)
    config.popupBlock(tooltip)
    tooltip.attachTooltipView(view, content, TooltipOptionsBuilder(rootLayout, gravity).apply(config.optionsBlock).build())
    return tooltip
}
