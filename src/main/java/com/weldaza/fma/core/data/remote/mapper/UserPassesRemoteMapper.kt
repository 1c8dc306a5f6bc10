/*
 * Builds a GetUserPassesRequest, sending the param's client ID as userId and passing the unlimited
 * flag and site IDs through.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.service.params.GetUserPassesRequest
import com.weldaza.fma.core.domain.params.GetUserPassesParam

fun GetUserPassesParam.toRemote(): GetUserPassesRequest = GetUserPassesRequest(
	userId = clientId,
	isUnlimited = isUnlimited,
	siteIds = siteIds
)
