package com.weldaza.fma.navigation

import com.weldaza.fma.core.domain.TooltipStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps tooltip statuses to [Unit] while publishing them to the view model. */
class TooltipStatusFlow(
    private val flow: Flow<TooltipStatus>,
    internal val viewModel: NavigationViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect starts a fresh upstream collection, so every collector posts independently
        // to the same LiveData.
        flow.collect(ViewModelTooltipCollector(collector, this))
    }
}
