package com.weldaza.fma.data.mapper

import com.weldaza.fma.data.remote.request.GenderOptionsRequest
import com.weldaza.fma.domain.param.GenderOptionsParam

/**
 * Copies the client, site and location IDs one-to-one into the request.
 */
fun GenderOptionsParam.toRemote(): GenderOptionsRequest = GenderOptionsRequest(
	clientId = clientId,
	siteId = siteId,
	locationId = locationId
)
