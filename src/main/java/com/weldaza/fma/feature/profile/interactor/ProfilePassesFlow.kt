package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfilePassesFlow(private val flow: Flow<List<PassModel>>) :
    Flow<List<PassState.Available>> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<List<PassState.Available>>) {
        // Each collection subscribes to the wrapped flow again and hands the downstream collector
        // to the mapping collector.
        flow.collect(
            ProfileItemMappingCollector(collector)
        )
    }
}
