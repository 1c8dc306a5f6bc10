/*
 * Bridges the Volley failure callback of the account balance request into coroutines: the error is
 * handed to the suspended continuation, so the awaiting getAccountBalance call throws that
 * VolleyError.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import java.math.BigDecimal
import kotlin.coroutines.resumeWithException

/**
 *  Listener for get account balance request failure.
 */
class AccountBalanceErrorListener(
    private val continuation: CancellableContinuation<BigDecimal>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
