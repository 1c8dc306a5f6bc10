package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes every loaded visit list to the view model and emits [Unit] downstream.
 */
internal class VisitsFlow(
    private val flow: Flow<List<VisitEntityPresentationState>>,
    val viewModel: ProfileScheduleViewModel
) : Flow<Unit> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect call reruns the upstream load, and every list reaches the view model
        // through VisitsCollector before Unit goes downstream.
        flow.collect(VisitsCollector(collector, this))
    }
}
