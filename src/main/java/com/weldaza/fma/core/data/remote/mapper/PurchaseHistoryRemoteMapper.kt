package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.service.params.GetPurchaseHistoryRequest
import com.weldaza.fma.core.domain.params.FindPurchaseHistoryParam

/**
 * The date range passes through unchanged; nothing is validated here.
 */
fun FindPurchaseHistoryParam.toRemote(): GetPurchaseHistoryRequest = GetPurchaseHistoryRequest(
	startDate = startDate,
	endDate = endDate
)
