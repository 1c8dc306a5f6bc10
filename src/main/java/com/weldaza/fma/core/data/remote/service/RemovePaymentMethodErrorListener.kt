/*
 * Fails the suspended remove-payment-method coroutine by resuming its continuation with the Volley
 * error, so removePaymentMethod throws that VolleyError.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 *  Listener for remove payment method request failure.
 */
class RemovePaymentMethodErrorListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
