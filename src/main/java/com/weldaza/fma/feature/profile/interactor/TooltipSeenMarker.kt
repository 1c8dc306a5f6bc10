/*
 * Marks the tooltip as seen by switching the Toggleable on. The parameter is ignored.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.ui.toggle.Toggleable

class TooltipSeenMarker(
    private val tooltipStorage: Toggleable
) : Interactor<Unit, Unit> {
    override fun invoke(param: Unit?) {
        tooltipStorage.setEnabled(true)
    }
}
