/*
 * Routes the Rating array from a successful Volley response into the coroutine waiting on it, as a
 * list.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.mindbodyonline.domain.Rating
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UserReviewsListener(private val continuation: CancellableContinuation<List<Rating>>) :
    Response.Listener<Array<Rating>> {
    override fun onResponse(response: Array<Rating>) {
        // asList wraps the array in a List view instead of copying it.
        continuation.resume(response.asList())
    }
}
