/*
 * Presents a flow of PassModel lists as a flow of PassState lists. Each collection subscribes to
 * the upstream again, through an ItemsCollector that is given the downstream collector and this
 * flow.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedPresentationFlow(
    private val upstream: Flow<List<PassModel>>
) : Flow<List<PassState>> {
    override suspend fun collect(collector: FlowCollector<List<PassState>>) {
        upstream.collect(ItemsCollector(collector, this@MappedPresentationFlow))
    }
}
