/*
 * Forwards only the visits list from each visit result it receives to the wrapped collector, one
 * emission per result.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.VisitsResult
import kotlinx.coroutines.flow.FlowCollector

internal class VisitsUnwrappingCollector(
    private val collector: FlowCollector<List<VisitEntity>>,
) : FlowCollector<VisitsResult> {
    override suspend fun emit(value: VisitsResult) {
        collector.emit(value.visits)
    }
}
