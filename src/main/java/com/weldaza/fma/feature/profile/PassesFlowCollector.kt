/*
 * Handles each list of passes emitted upstream: clears the view model's loading flag, posts the
 * passes as Available states with a false first argument inside a success Result, then emits Unit
 * downstream.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.Result
import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.flow.FlowCollector

class PassesFlowCollector(
    private val downstream: FlowCollector<Unit>,
    private val passesFlow: ScopedFlow
) : FlowCollector<List<PassModel>> {
    override suspend fun emit(value: List<PassModel>) {
        passesFlow.viewModel._isLoading.postValue(false)
        passesFlow.viewModel._passes.postValue(
            Result.success(value.map { PassState.Available(false, it) })
        )
        downstream.emit(Unit)
    }
}
