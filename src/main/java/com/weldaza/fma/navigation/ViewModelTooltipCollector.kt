package com.weldaza.fma.navigation

import com.weldaza.fma.core.domain.TooltipStatus
import kotlinx.coroutines.flow.FlowCollector

/** Posts each tooltip status to the view model and signals the downstream with [Unit]. */
class ViewModelTooltipCollector(
    private val downstream: FlowCollector<Unit>,
    private val tooltipFlow: TooltipStatusFlow
) : FlowCollector<TooltipStatus> {
    override suspend fun emit(value: TooltipStatus) {
        // Posted before the downstream signal, from any thread; statuses posted in quick
        // succession may reach observers as only the last.
        tooltipFlow.viewModel._showTooltip.postValue(value)
        downstream.emit(Unit)
    }
}
