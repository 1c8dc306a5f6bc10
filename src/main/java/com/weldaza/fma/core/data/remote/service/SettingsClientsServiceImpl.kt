/*
 * Turns the callback-based gender-options lookup on LocationService into a suspend function that
 * returns the options or throws the Volley error.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.GenderOption
import com.weldaza.fma.core.data.remote.SettingsClientsService
import com.weldaza.fma.core.data.remote.service.params.GetGenderOptionsRequest
import com.mindbodyonline.data.services.http.services.LocationService
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A service for fetching client options
 */
class SettingsClientsServiceImpl(private val locationService: LocationService) : SettingsClientsService {

    /**
     * The location and client ids are passed on in that order. GenderOptionsListener and
     * GenderOptionsErrorListener resume the continuation.
     */
    override suspend fun getGenderOptions(param: GetGenderOptionsRequest): List<GenderOption> =
        suspendCancellableCoroutine { cont ->
            locationService.fetchGenderOptions(
                param.locationId, param.clientId,
                GenderOptionsListener(cont),
                GenderOptionsErrorListener(cont)
            )
        }

}
