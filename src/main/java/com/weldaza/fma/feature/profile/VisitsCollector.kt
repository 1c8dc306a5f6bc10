/*
 * For each visit list, it posts a success result to the view model's visits LiveData and then
 * emits Unit, so downstream operators see one signal per list.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState

import kotlinx.coroutines.flow.FlowCollector

internal class VisitsCollector(
    private val collector: FlowCollector<Unit>,
    private val outer: VisitsFlow
) : FlowCollector<List<VisitEntityPresentationState>> {
    override suspend fun emit(value: List<VisitEntityPresentationState>) {
        outer.viewModel._visits.postValue(Result.success(value))
        collector.emit(Unit)
    }
}
