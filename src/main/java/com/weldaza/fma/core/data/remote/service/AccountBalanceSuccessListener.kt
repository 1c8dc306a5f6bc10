/*
 * Converts a successful account balance response into the BigDecimal that resumes the waiting
 * coroutine.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.model.GetClientAccountBalancesResponse
import kotlinx.coroutines.CancellableContinuation
import java.math.BigDecimal
import kotlin.coroutines.resume

/**
 * Listener for get account balance request success.
 */
class AccountBalanceSuccessListener(
    private val continuation: CancellableContinuation<BigDecimal>
) : Response.Listener<GetClientAccountBalancesResponse> {

    override fun onResponse(response: GetClientAccountBalancesResponse?) {
        // A null response, null client or null balance all become 0.0, so the caller sees zero
        // rather than an error.
        val balance = response?.client?.accountBalance ?: 0.0
        // valueOf goes through the double's decimal string, so 19.99 becomes exactly 19.99 rather
        // than its long binary expansion.
        val bigDecimalValue = BigDecimal.valueOf(balance)
        continuation.resume(bigDecimalValue)
    }
}
