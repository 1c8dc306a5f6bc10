/*
 * Serves the gender options for a site as a Flow of domain entities, reading from a local DAO, a
 * remote settings service, or both, depending on the Source given. Cache reads turn the param into
 * its cache form, query the DAO by site id and sort order, and convert the result into CacheResult
 * values. Network reads build a remote request, convert each returned item to domain form with the
 * site id, and by default store the list in the DAO before emitting it. With no source, each cache
 * emission is switched through flatMapLatest.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.GenderOptionsDao
import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.data.cache.toFlow
import com.weldaza.fma.core.data.remote.SettingsClientsService
import com.weldaza.fma.core.data.remote.mapper.toRemote
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.mappers.toDomain
import com.weldaza.fma.core.domain.params.FindGenderOptionsParam
import com.weldaza.fma.core.domain.service.GenderOptionsRepository
import com.weldaza.fma.core.domain.service.Source
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GenderOptionsRepositoryImpl(
    private val remoteService: SettingsClientsService,
    private val cacheService: GenderOptionsDao
) : GenderOptionsRepository {
    override fun getGenderOptions(
        param: FindGenderOptionsParam,
        source: Source?
    ): Flow<List<GenderOptionEntity>> = when (source) {
        is Source.Cache -> getGenderOptionsCached(param)
            .map { cacheResult ->
                if (cacheResult is CacheResult.Success) {
                    cacheResult.value.map { it.toDomain() }
                } else {
                    // A cache miss or error yields an empty list rather than an error, so Cache
                    // callers cannot tell no data from failure.
                    emptyList<GenderOptionEntity>()
                }
            }

        is Source.Network -> getGenderOptionsNetwork(param)

        is Source.NetworkSkipCache ->
            getGenderOptionsNetwork(param, source.skipCache)

        // No source given: serve the cache when it has data, otherwise fetch from the network
        null -> getGenderOptionsCached(param)
            .flatMapLatest { cacheResult ->
                if (cacheResult is CacheResult.Success) {
                    // flatMapLatest cancels a network fetch that is still running once a newer
                    // cache result arrives.
                    flow { emit(cacheResult.value.map { it.toDomain() }) }
                } else {
                    getGenderOptionsNetwork(param)
                }
            }
    }

    private fun getGenderOptionsCached(
        param: FindGenderOptionsParam
    ): Flow<CacheResult<List<CachedGenderOption>>> {
        val genderOptionsParams = param.toCache()
        val resultFlow = cacheService.getGenderOptions(
            siteId = genderOptionsParams.siteId,
            orderBy = genderOptionsParams.sortOrder
        )
        return resultFlow.toFlow()
    }

    /**
     * The returned flow is cold, so the remote request runs again on every collection.
     */
    private fun getGenderOptionsNetwork(
        param: FindGenderOptionsParam,
        skipCaching: Boolean = false
    ) = flow {
        val request = param.toRemote()
        // Each item is stamped with the requesting site id, which the cache query later filters
        // on.
        val result = remoteService.getGenderOptions(request)
            .map { it.toDomain(param.siteId) }

        // The store finishes before the emit, so collectors see the result only after it has been
        // written.
        if (!skipCaching) {
            cacheService.storeGenderOptions(result)
        }

        emit(result)
    }
}
