/*
 * Wraps each Boolean emitted into this collector as a successful Result and forwards it
 * downstream.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.Result
import kotlinx.coroutines.flow.FlowCollector

class BooleanResultCollector(private val collector: FlowCollector<Result<Boolean>>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(Result.success(value))
    }
}
