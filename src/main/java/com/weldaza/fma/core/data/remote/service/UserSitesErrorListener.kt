/*
 * Routes a failed Volley request for the user's sites into the coroutine waiting on it, so the
 * failure reaches the caller as an exception.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.domain.UserSite
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class UserSitesErrorListener(private val continuation: CancellableContinuation<List<UserSite>>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // The suspended getUserSites call rethrows this VolleyError.
        continuation.resumeWithException(error)
    }
}
