/*
 * Routes a failed Volley request for the user's reviews into the coroutine waiting on it, so the
 * failure reaches the caller as an exception.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.domain.Rating
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class UserReviewsErrorListener(private val continuation: CancellableContinuation<List<Rating>>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // The suspended getUserReviews call rethrows this VolleyError.
        continuation.resumeWithException(error)
    }
}
