/*
 * Adapts a collector of visit counts so it can receive visit results, forwarding only each
 * result's count.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.VisitsResult
import kotlinx.coroutines.flow.FlowCollector

class VisitsCountCollector(
    private val collector: FlowCollector<Int>, visitsCountFlow: VisitsCountFlow
) : FlowCollector<VisitsResult> {

    override suspend fun emit(value: VisitsResult) {
        collector.emit(value.count)
    }
}
