/*
 * Routes a failed Volley verification-link request into the coroutine waiting on it, so
 * requestVerificationLink throws the error.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class VerificationLinkErrorListener(private val continuation: CancellableContinuation<Unit>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // The suspended call rethrows this VolleyError.
        continuation.resumeWithException(error)
    }
}
