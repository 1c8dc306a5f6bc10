package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.data.remote.request.GetUserPassesRequest
import com.weldaza.fma.domain.param.GetUserPassesParam

/**
 * Field-for-field copy of the param into the remote request.
 */
fun GetUserPassesParam.toRemote(): GetUserPassesRequest = GetUserPassesRequest(
	clientId = clientId,
	isUnlimited = isUnlimited,
	siteIds = siteIds
)
