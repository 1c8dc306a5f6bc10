package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.core.domain.mappers.toDomain
import kotlinx.coroutines.flow.FlowCollector

internal class CacheItemsProducer(
    private val cacheResult: CacheResult<List<CachedPurchaseItem>>
) {
    /**
     * Emits exactly one list per call. A non-Success result makes the cast throw
     * ClassCastException before anything is emitted.
     */
    suspend fun produce(collector: FlowCollector<List<Any>>) {
        // The cached result is expected to be a success at this point
        val items: List<Any> = (cacheResult as CacheResult.Success<List<CachedPurchaseItem>>).value.map { it.toDomain() }
        collector.emit(items)
    }
}
