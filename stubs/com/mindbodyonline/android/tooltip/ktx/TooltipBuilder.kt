// Stands in for the closed tooltip library's TooltipBuilder: collects how one tooltip's popup, content and options are set up.
package com.mindbodyonline.android.tooltip.ktx

import android.view.View
import app.tooltip.options.TooltipOptionsBuilder
import com.mindbodyonline.android.tooltip.popup.PopupService

class TooltipBuilder {
    internal var popupBlock: (PopupService) -> Unit = {}
    internal var contentBlock: (View) -> Unit = {}
    internal var optionsBlock: (TooltipOptionsBuilder) -> Unit = {}

    fun popup(block: (PopupService) -> Unit) { popupBlock = block }

    /** Binds the inflated content view. */
    fun content(block: (View) -> Unit) { contentBlock = block }

    fun options(block: (TooltipOptionsBuilder) -> Unit) { optionsBlock = block }
}
