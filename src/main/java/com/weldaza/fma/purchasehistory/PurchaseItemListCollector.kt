/*
 * Maps each cached purchase-history item result to a domain list and emits it downstream. Any
 * non-success result emits an empty list instead, so each upstream value produces one emission.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.core.domain.mappers.toDomain
import kotlinx.coroutines.flow.FlowCollector

class PurchaseItemListCollector(
    private val downstream: FlowCollector<List<Any?>>,
    flow: PurchaseItemRepositoryImpl.PurchaseItemFlow
) : FlowCollector<CacheResult<List<CachedPurchaseHistoryItem>>> {
    override suspend fun emit(value: CacheResult<List<CachedPurchaseHistoryItem>>) {
        val items = (value as? CacheResult.Success)?.value?.map { it.toDomain() } ?: emptyList()
        downstream.emit(items)
    }
}
