/*
 * Routes a successful Volley visits response into the coroutine waiting on it, without unwrapping
 * it.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UserVisitsListener(private val continuation: CancellableContinuation<PagedResponse<Visit>>) :
    Response.Listener<PagedResponse<Visit>> {
    override fun onResponse(response: PagedResponse<Visit>) {
        // The whole PagedResponse is passed on, so the caller keeps the paging data along with the
        // visits.
        continuation.resume(response)
    }
}
