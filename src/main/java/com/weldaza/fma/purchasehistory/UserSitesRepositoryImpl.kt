/*
 * Serves the user's sites as a flow of domain entities, picking the cache, the remote service or
 * both by the requested Source. Network results are fetched on each collection, then saved to the
 * cache unless told otherwise, then emitted. With no source, the cache is tried first.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserSiteDao
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.data.cache.toFlow
import com.weldaza.fma.core.data.remote.UserService
import com.weldaza.fma.core.domain.UserSiteEntity
import com.weldaza.fma.core.domain.mappers.toDomain
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.service.UserSitesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class UserSitesRepositoryImpl(
    private val remoteUserService: UserService,
    private val cachedUserSiteService: UserSiteDao
) : UserSitesRepository {

    override fun getUserSites(
        source: Source?
    ): Flow<List<UserSiteEntity>> {
        return when (source) {
            Source.Cache -> {
                // Any cache result that is not a success becomes an empty list, so collectors
                // cannot tell a failed cache read from a cache holding no sites.
                getUserSitesFromCache().map { result ->
                    if (result is CacheResult.Success) {
                        result.value.map { it.toDomain() }
                    } else {
                        emptyList()
                    }
                }
            }
            is Source.Network -> getUserSitesFromNetwork()
            is Source.NetworkSkipCache -> getUserSitesFromNetwork(
                skipUpdatingCache = source.skipCache
            )
            // flatMapLatest cancels a network fetch still running when the cache emits again, and
            // each emission that is not a success starts a new fetch.
            null -> {
                // Use the cached sites if there are any, otherwise load them from the network
                getUserSitesFromCache().flatMapLatest { result ->
                    if (result is CacheResult.Success) {
                        flow {
                            emit(result.value.map { it.toDomain() })
                        }
                    } else {
                        getUserSitesFromNetwork()
                    }
                }
            }
        }
    }

    private fun getUserSitesFromCache(): Flow<CacheResult<out List<CachedUserSite>>> {
        return cachedUserSiteService.observeAll().toFlow()
    }

    private fun getUserSitesFromNetwork(skipUpdatingCache: Boolean = false): Flow<List<UserSiteEntity>> {
        return flow {
            // An exception from the service ends the flow before anything is emitted.
            val userSites = remoteUserService.getUserSites().map { it.toDomain() }

            if (!skipUpdatingCache) {
                // The save runs before the emit, so a failed save keeps the sites from reaching
                // the collector.
                cachedUserSiteService.save(userSites)
            }

            emit(userSites)
        }
    }
}
