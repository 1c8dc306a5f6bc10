/*
 * Routes a successful Volley gender-options response into the coroutine waiting on it, handing
 * back only the list of options.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.GenderOption
import com.weldaza.fma.core.data.remote.GenderOptionsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class GenderOptionsListener(private val continuation: CancellableContinuation<List<GenderOption>>) :
    Response.Listener<GenderOptionsResponse> {
    override fun onResponse(response: GenderOptionsResponse) {
        // Unwraps the list so the waiting caller gets List<GenderOption> rather than the response
        // object.
        continuation.resume(response.genderOptions)
    }
}
