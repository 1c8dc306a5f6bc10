/*
 * Fails the suspended waitlist-cancel coroutine by resuming its continuation with the Volley
 * error, so cancelWaitlist throws that VolleyError.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * Listener for waitlist cancelled request failure.
 */
class WaitlistCancelErrorListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
