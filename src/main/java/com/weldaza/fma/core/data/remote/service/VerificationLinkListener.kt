/*
 * Resumes the coroutine waiting for a verification link once Volley reports success.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VerificationLinkListener(private val continuation: CancellableContinuation<Unit>) :
    Response.Listener<Void> {
    /**
     * The response is a nullable Void and is ignored; success alone resumes with Unit.
     */
    override fun onResponse(response: Void?) {
        continuation.resume(Unit)
    }
}
