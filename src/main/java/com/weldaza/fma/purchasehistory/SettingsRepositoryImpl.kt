/*
 * Wraps cache flows of global settings and of purchase items in cold Flows: each collect
 * subscribes to the wrapped flow anew and hands every cache result to a collector
 * (GlobalSettingsCollector or CacheListCollector), which receives the downstream collector and the
 * wrapping flow itself.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The cached settings and locations, mapped to the domain as they are collected. */
class SettingsRepositoryImpl {
    class GlobalSettingsFlow(private val flow: Flow<CacheResult<CachedGlobalSettings>>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(GlobalSettingsCollector(collector, this))
        }
    }

    class CachedItemsFlow(private val flow: Flow<CacheResult<List<CachedPurchaseItem>>>) : Flow<List<Any?>> {
        override suspend fun collect(collector: FlowCollector<List<Any?>>) {
            flow.collect(CacheListCollector(collector, this))
        }
    }
}
