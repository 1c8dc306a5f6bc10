/*
 * Turns the callback-based purchase-history call into a suspend function that returns the sale
 * items or throws the Volley error.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.PurchaseHistoryService
import com.weldaza.fma.core.data.remote.service.params.GetPurchaseHistoryRequest
import com.weldaza.fma.server.api.calls.PurchaseHistoryCall
import com.weldaza.fma.model.SaleItem
import kotlinx.coroutines.suspendCancellableCoroutine

class PurchaseHistoryServiceImpl : PurchaseHistoryService {
    /**
     * A PurchaseHistoryCall is built with the request's start and end dates and then executed. Its
     * argument order is error listener first, then success listener, and both resume the same
     * continuation.
     */
    override suspend fun getPurchaseHistory(params: GetPurchaseHistoryRequest): List<SaleItem> =
        suspendCancellableCoroutine { cont ->
            PurchaseHistoryCall(
                params.startDate,
                params.endDate,
                PurchaseHistoryErrorListener(cont),
                PurchaseHistoryListener(cont)
            ).execute()
        }
}
