package com.weldaza.fma.data.mapper

import com.weldaza.fma.data.remote.request.PurchaseHistoryRequest
import com.weldaza.fma.domain.param.FindPurchaseHistoryParam

/**
 * The date range and page size pass through unchanged; nothing is validated here.
 */
fun FindPurchaseHistoryParam.toRemote(): PurchaseHistoryRequest = PurchaseHistoryRequest(
	clientId = clientId,
	siteId = siteId,
	startDate = startDate,
	endDate = endDate,
	pageSize = pageSize
)
