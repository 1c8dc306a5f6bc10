/*
 * Maps each cached sale-item result to a list of SaleItemEntity for PurchaseHistoryFlow's
 * downstream collector.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.core.domain.mappers.toDomain
import kotlinx.coroutines.flow.FlowCollector

class PurchaseHistoryListCollector(
    private val downstream: FlowCollector<List<SaleItemEntity>>,
    flow: PurchaseHistoryRepositoryImpl.PurchaseHistoryFlow
) : FlowCollector<CacheResult<out List<CachedSaleItem>>> {
    override suspend fun emit(value: CacheResult<out List<CachedSaleItem>>) {
        // Anything other than a success falls back to an empty list, so every upstream result
        // yields exactly one downstream emission.
        val items = (value as? CacheResult.Success)?.value?.map { it.toDomain() } ?: emptyList()
        downstream.emit(items)
    }
}
