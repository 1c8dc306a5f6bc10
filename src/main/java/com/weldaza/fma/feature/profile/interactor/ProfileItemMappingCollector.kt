/*
 * Wraps every pass model of each emitted list in an available pass state, keeping order, and
 * forwards the new list. Empty input forwards an empty list.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileItemMappingCollector(
    private val collector: FlowCollector<List<PassState.Available>>
) : FlowCollector<List<PassModel>> {

    override suspend fun emit(value: List<PassModel>) {
        val passes = value.map { passModel ->
                PassState.Available(false, passModel)
            }
        collector.emit(passes)
    }
}
