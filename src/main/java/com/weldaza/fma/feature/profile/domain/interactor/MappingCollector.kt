package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the mapper's value to its target, then passes [Unit] downstream.
 */
class MappingCollector(private val collector: FlowCollector<Unit>, private val mapper: UserVisibilityMapper)
    : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The target receives the user before Unit goes downstream, so downstream always runs
        // after the target has it.
        mapper.target.emit(mapper.user)
        collector.emit(Unit)
    }
}
