/*
 * Routes a failed Volley purchase-history request into the coroutine waiting on it, so the failure
 * reaches the caller as an exception.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.SaleItem
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class PurchaseHistoryErrorListener(private val continuation: CancellableContinuation<List<SaleItem>>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // The suspended call rethrows this VolleyError.
        continuation.resumeWithException(error)
    }
}
