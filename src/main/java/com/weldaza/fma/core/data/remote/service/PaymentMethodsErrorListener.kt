/*
 * Fails the suspended payment-method listing coroutine by resuming its continuation with the
 * Volley error, so getPaymentMethods throws that VolleyError to its caller.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * Listener for get payment methods request failure.
 */
class PaymentMethodsErrorListener(
    private val continuation: CancellableContinuation<List<PaymentMethod>>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
