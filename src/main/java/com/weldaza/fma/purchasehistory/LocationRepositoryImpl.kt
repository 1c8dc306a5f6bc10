/*
 * Serves an owner's locations as a flow driven by the location cache: each cache result picks
 * either the stored rows or a server fetch, and getAppLocation pairs what getLocations emits with
 * the owner id. flatMapLatest cancels the inner flow of an earlier cache result when a newer one
 * arrives, so a fetch still running is dropped once the cache reports again.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.toFlow
import com.weldaza.fma.core.data.remote.WapService
import com.weldaza.fma.core.data.remote.mapper.toDomain
import com.weldaza.fma.core.domain.AppLocation
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.mappers.toDomain
import com.weldaza.fma.core.domain.service.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The owner's studio locations: the cached ones while there are any, else the server's, stored before they are emitted. */
class LocationRepositoryImpl(
    private val remoteWapService: WapService,
    private val cachedLocationService: WapLocationDao
) : LocationRepository {

    /** Without an owner there are no locations, so nothing is emitted. */
    override fun getAppLocation(ownerId: Int?): Flow<AppLocation> =
        if (ownerId == null) emptyFlow() else getLocations(ownerId).map { AppLocation(ownerId, it) }

    override fun getLocations(ownerId: Int): Flow<List<WapLocationEntity>> =
        cachedLocationService.observeAll().toFlow().flatMapLatest { result ->
            if (result is CacheResult.Success) {
                // A Success emits its rows once, mapped to the domain; the outer cache flow stays
                // collected, so a later cache change emits again.
                flowOf(result.value.map { it.toDomain() })
            } else {
                // Any other CacheResult starts a server fetch for this owner.
                flow {
                    val locations = remoteWapService.getAllLocations(ownerId).map { it.toDomain() }
                    // Nothing here catches errors, so a failing fetch or save ends the whole flow
                    // with that exception.
                    cachedLocationService.save(locations)
                    emit(locations)
                }
            }
        }
}
