/*
 * Turns each emitted list of pass models into pass states for the screen and forwards the result
 * to the downstream collector.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.flow.FlowCollector

class ItemsCollector(
    private val downstream: FlowCollector<List<PassState>>,
    flow: MappedPresentationFlow
): FlowCollector<List<PassModel>> {

    override suspend fun emit(value: List<PassModel>) {
        // An empty list still yields one active not-available entry, so every emission downstream
        // has at least one item.
        val items = if (value.isEmpty()) {
            listOf(
                PassState.NotAvailable(active = true)
            )
        } else {
            value.map { PassState.Available(active = true, passEntity = it) }
        }
        downstream.emit(items)
    }

}
