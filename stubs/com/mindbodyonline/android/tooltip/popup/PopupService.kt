// Stands in for the closed tooltip library's PopupService: the tooltip's host operations, which TooltipDelegate already declares.
package com.mindbodyonline.android.tooltip.popup

typealias PopupService = app.tooltip.options2.TooltipDelegate
