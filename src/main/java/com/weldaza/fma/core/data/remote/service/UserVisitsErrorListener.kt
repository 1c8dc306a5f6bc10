/*
 * Routes a failed Volley request for the user's visits into the coroutine waiting on it, so the
 * failure reaches the caller of getUserVisits as an exception.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class UserVisitsErrorListener(private val continuation: CancellableContinuation<PagedResponse<Visit>>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Resuming with the error makes the suspended call throw this VolleyError.
        continuation.resumeWithException(error)
    }
}
