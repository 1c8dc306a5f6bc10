package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The cached payment methods, mapped to the domain as they are collected. */
class PurchaseItemRepositoryImpl {
    class PurchaseItemFlow(private val flow: Flow<CacheResult<List<CachedPurchaseHistoryItem>>>) : Flow<List<Any?>> {
        override suspend fun collect(collector: FlowCollector<List<Any?>>) {
            flow.collect(PurchaseItemListCollector(collector, this))
        }
    }
}
