/*
 * Serves one owner's locations as a flow, delegating to the location repository with the id
 * supplied by the owner-id provider.
 */
package com.weldaza.fma.location.interactor

import com.weldaza.fma.core.domain.AppLocation
import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.f.d.constants.OwnerIdProvider
import com.weldaza.fma.core.domain.service.LocationRepository
import kotlinx.coroutines.flow.Flow

internal class GetAppLocations(
    private val locationRepository: LocationRepository,
    private val getAppIdentifier: OwnerIdProvider
) : Interactor<Unit, Flow<AppLocation>> {

    override operator fun invoke(params: Unit?): Flow<AppLocation> {
        // The provider is called on each invocation, so the id is not cached.
        return locationRepository.getAppLocation(getAppIdentifier())
    }
}
