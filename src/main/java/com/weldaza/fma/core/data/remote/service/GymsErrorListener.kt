/*
 * Ends a suspended gym-list fetch with failure: the VolleyError that Volley reports is rethrown in
 * the waiting coroutine, so the suspend function's caller receives it.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.Gym
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class GymsErrorListener(
    private val continuation: CancellableContinuation<List<Gym>>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
