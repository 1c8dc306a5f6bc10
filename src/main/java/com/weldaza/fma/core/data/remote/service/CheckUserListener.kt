/*
 * Completes a suspended CheckUser call: the CheckUser that Volley delivers resumes the waiting
 * coroutine and becomes the suspend function's return value.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.model.CheckUser
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CheckUserListener(
    private val continuation: CancellableContinuation<CheckUser>
) : Response.Listener<CheckUser> {

    override fun onResponse(response: CheckUser) {
        continuation.resume(response)
    }
}
