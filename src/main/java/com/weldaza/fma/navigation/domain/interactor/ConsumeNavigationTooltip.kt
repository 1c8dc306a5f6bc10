/*
 * Sets the checked flag in storage, so later emissions for a signed-in user map to HIDE.
 */
package com.weldaza.fma.navigation.domain.interactor

import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.feature.common.tooltip.domain.TooltipStorage

class ConsumeNavigationTooltip(private val tooltipStorage: TooltipStorage) : Interactor<Unit, Unit> {
    override fun invoke(param: Unit?) {
        tooltipStorage.setChecked(true)
    }
}
