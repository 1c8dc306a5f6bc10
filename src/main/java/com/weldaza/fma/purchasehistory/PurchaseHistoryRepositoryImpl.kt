/*
 * Serves purchase history from a local DAO, a remote service, or both, chosen by the Source passed
 * in. Cache reads go through toFlow and are wrapped in PurchaseHistoryFlow, which maps each result
 * through PurchaseHistoryListCollector. Network reads fetch once, may write the result into the
 * cache, then emit it. With no source, each cache result decides between the cached list and a
 * fresh network fetch.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.data.cache.toFlow
import com.weldaza.fma.core.data.remote.mapper.toDomain as toRemoteDomain
import com.weldaza.fma.core.data.remote.mapper.toRemote
import com.weldaza.fma.core.data.remote.PurchaseHistoryService
import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.core.domain.params.FindPurchaseHistoryParam
import com.weldaza.fma.core.domain.service.PurchaseHistoryRepository
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.mappers.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class PurchaseHistoryRepositoryImpl(
    private val remotePurchaseHistoryService: PurchaseHistoryService,
    private val cachedPurchaseHistoryService: PurchaseHistoryDao
) : PurchaseHistoryRepository {

    override fun getPurchaseHistory(
        params: FindPurchaseHistoryParam,
        source: Source?
    ): Flow<List<SaleItemEntity>> {
        // Source.Network writes through to the cache because skipCache defaults to false, while
        // NetworkSkipCache passes its own skipCache flag.
        return when (source) {
            is Source.Cache -> PurchaseHistoryFlow(getPurchaseHistoryCache(params))
            is Source.Network -> getPurchaseHistoryNetwork(params)
            is Source.NetworkSkipCache -> getPurchaseHistoryNetwork(params, skipCache = source.skipCache)
            // No source given: serve the cache, falling back to the network when it has nothing
            null -> getPurchaseHistoryCache(params).flatMapLatest { cacheResult ->
                if (cacheResult is CacheResult.Success) {
                    flowOf(cacheResult.value.map { it.toDomain() })
                } else {
                    // flatMapLatest cancels a network fetch that is still running when the cache
                    // emits again.
                    getPurchaseHistoryNetwork(params)
                }
            }
        }
    }

    private fun getPurchaseHistoryCache(
        params: FindPurchaseHistoryParam
    ): Flow<CacheResult<out List<CachedSaleItem>>> {
        return cachedPurchaseHistoryService.getPurchaseHistory(params.toCache().query).toFlow()
    }

    private fun getPurchaseHistoryNetwork(
        params: FindPurchaseHistoryParam,
        skipCache: Boolean = false
    ): Flow<List<SaleItemEntity>> {
        return flow {
            val result = remotePurchaseHistoryService.getPurchaseHistory(params.toRemote()).map { it.toRemoteDomain() }

            if (!skipCache) {
                // The first page replaces whatever history was cached before
                if (params.page == 1) {
                    cachedPurchaseHistoryService.clear()
                }
                // Later pages skip the clear and only insert, so page 1 clears and then inserts,
                // while page 2 adds its items alongside page 1.
                cachedPurchaseHistoryService.insertPurchaseHistory(result)
            }

            // Emission comes after the cache write, so a failing clear or insert stops the flow
            // before any result is emitted.
            emit(result)
        }
    }

    class PurchaseHistoryFlow(
        private val flow: Flow<CacheResult<out List<CachedSaleItem>>>
    ) : Flow<List<SaleItemEntity>> {
        /**
         * Each collect starts a fresh collection of the wrapped cache flow and routes its results
         * through a new PurchaseHistoryListCollector.
         */
        override suspend fun collect(collector: FlowCollector<List<SaleItemEntity>>) {
            flow.collect(PurchaseHistoryListCollector(collector, this))
        }
    }
}
