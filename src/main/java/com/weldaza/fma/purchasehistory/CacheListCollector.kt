/*
 * Turns cache results into domain lists, emitting one list downstream for every result it
 * receives.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.core.domain.mappers.toDomain
import kotlinx.coroutines.flow.FlowCollector

class CacheListCollector(
    private val downstream: FlowCollector<List<Any?>>,
    flow: SettingsRepositoryImpl.CachedItemsFlow
) : FlowCollector<CacheResult<List<CachedPurchaseItem>>> {

    override suspend fun emit(value: CacheResult<List<CachedPurchaseItem>>) {
        val items = if (value is CacheResult.Success) {
            value.value.map { it.toDomain() }
        } else {
            // Any non-success result still emits as an empty list, so downstream always gets a
            // value per result.
            emptyList()
        }
        downstream.emit(items)
    }
}
