/*
 * Resumes the class-cancel coroutine with true when the request succeeds; the Void response is
 * ignored, so success alone decides the result.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listener for class cancelled request success.
 */
class ClassCancelSuccessListener(
    private val continuation: CancellableContinuation<Boolean>
) : Response.Listener<Void> {

    override fun onResponse(response: Void?) {
        continuation.resume(true)
    }
}
