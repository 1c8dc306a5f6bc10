package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.Result

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the cancellation flow so that each emitted value reaches the collector as a [Result].
 */
internal class CancelVisitFlow(
    private val flow: Flow<Boolean>
) : Flow<Result<Boolean>> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Result<Boolean>>) {
        // Every collect call collects the wrapped flow again from the start, passing each value
        // through BooleanResultCollector.
        flow.collect(BooleanResultCollector(collector))
    }
}
