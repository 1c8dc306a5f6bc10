/*
 * Resumes the remove-payment-method coroutine with true on success; the nullable Void response is
 * ignored, so success alone decides the result.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listener for remove payment method request success.
 */
class RemovePaymentMethodSuccessListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.Listener<Void?> {
    override fun onResponse(response: Void?) {
        continuation.resume(true)
    }
}
