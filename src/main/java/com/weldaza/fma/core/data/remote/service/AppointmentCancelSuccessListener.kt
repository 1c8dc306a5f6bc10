/*
 * Resumes the appointment-cancel coroutine with true once the request succeeds; the Void body
 * carries nothing to inspect, so success alone decides the result.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listener for appointment cancelled request success.
 */
class AppointmentCancelSuccessListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.Listener<Void> {

    override fun onResponse(response: Void?) {
        continuation.resume(true)
    }
}
