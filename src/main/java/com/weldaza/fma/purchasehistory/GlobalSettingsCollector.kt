package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.core.domain.mappers.toDomain
import kotlinx.coroutines.flow.FlowCollector

class GlobalSettingsCollector(
    private val downstream: FlowCollector<Any?>,
    flow: SettingsRepositoryImpl.GlobalSettingsFlow
) : FlowCollector<CacheResult<CachedGlobalSettings>> {

    override suspend fun emit(value: CacheResult<CachedGlobalSettings>) {
        // A non-success result throws IllegalStateException instead of emitting, so collection of
        // the upstream flow ends with that error.
        when (value) {
            is CacheResult.Success -> downstream.emit(value.value.toDomain())
            else -> throw IllegalStateException("Global Settings not found in cache")
        }
    }
}
