/*
 * Routes a failed Volley request for gender options into the coroutine waiting on it, so the
 * failure reaches the caller as a thrown exception.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.GenderOption
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class GenderOptionsErrorListener(private val continuation: CancellableContinuation<List<GenderOption>>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Resuming with the error makes the suspended call throw this VolleyError.
        continuation.resumeWithException(error)
    }
}
