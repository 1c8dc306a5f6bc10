package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.service.params.GetGenderOptionsRequest
import com.weldaza.fma.core.domain.params.FindGenderOptionsParam

/**
 * Copies the location and client IDs one-to-one into the request; no client ID is sent as 0.
 */
fun FindGenderOptionsParam.toRemote(): GetGenderOptionsRequest = GetGenderOptionsRequest(
	locationId = locationId,
	clientId = clientId ?: 0
)
