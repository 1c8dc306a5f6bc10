/*
 * Exposes a visit-result flow as a flow of counts, collecting the source through
 * VisitsCountCollector, which also receives this flow itself.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.VisitsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisitsCountFlow(private val flow: Flow<VisitsResult>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(VisitsCountCollector(collector, this))
    }
}
