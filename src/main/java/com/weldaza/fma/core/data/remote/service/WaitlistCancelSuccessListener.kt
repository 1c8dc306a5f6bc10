/*
 * Resumes the waitlist-cancel coroutine with true when removal succeeds; the Void response is
 * ignored, so success alone decides the result.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listener for waitlist cancelled request success.
 */
class WaitlistCancelSuccessListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.Listener<Void> {

    override fun onResponse(response: Void?) {
        continuation.resume(true)
    }
}
