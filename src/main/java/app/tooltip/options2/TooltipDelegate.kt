/*
 * Host operations a tooltip relies on: finding views by tag, attaching tooltips, posting actions
 * and setting cancelability.
 */
package app.tooltip.options2

import android.view.View

interface TooltipDelegate {

    fun findViewByTag(tag: String): View?
    fun attachTooltipView(anchor: View, tooltip: View, options: TooltipOptions)
    fun postAction(action: () -> Unit)
    fun setCancelable(cancelable: Boolean)
}
