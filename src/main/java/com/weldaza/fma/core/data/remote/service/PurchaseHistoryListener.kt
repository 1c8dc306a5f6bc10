/*
 * Routes a successful Volley purchase-history response into the coroutine waiting on it, returning
 * only the sale items.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.model.GetPurchasesResponse
import com.weldaza.fma.model.SaleItem
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PurchaseHistoryListener(private val continuation: CancellableContinuation<List<SaleItem>>) :
    Response.Listener<GetPurchasesResponse> {
    override fun onResponse(response: GetPurchasesResponse) {
        // Only the saleItems list is passed on to the waiting caller.
        continuation.resume(response.saleItems)
    }
}
