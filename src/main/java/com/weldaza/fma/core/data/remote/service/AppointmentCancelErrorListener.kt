/*
 * Fails the suspended appointment-cancel coroutine by resuming its continuation with the Volley
 * error, so cancelAppointment throws that VolleyError to its caller.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * Listener for appointment cancelled request failure.
 */
class AppointmentCancelErrorListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
