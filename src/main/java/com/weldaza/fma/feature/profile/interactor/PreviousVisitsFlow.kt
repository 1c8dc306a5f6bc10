/*
 * Adapts a flow of visit results into a flow of visit lists. Collecting it collects the source and
 * hands each result's visits downstream.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.VisitsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreviousVisitsFlow(private val flow: Flow<VisitsResult>) : Flow<List<VisitEntity>> {
    override suspend fun collect(collector: FlowCollector<List<VisitEntity>>) {
        flow.collect(VisitsUnwrappingCollector(collector))
    }
}
