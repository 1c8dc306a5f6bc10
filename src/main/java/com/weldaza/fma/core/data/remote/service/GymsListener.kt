/*
 * Completes a suspended gym fetch by resuming the waiting coroutine with gyms taken from the
 * server's InitResponse.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.model.Gym
import com.weldaza.fma.model.InitResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GymsListener(
    private val continuation: CancellableContinuation<ArrayList<Gym>>
) : Response.Listener<InitResponse?> {

    override fun onResponse(response: InitResponse?) {
        // Only the gyms list is passed on, and the rest of the response is dropped.
        val gyms = response!!.gyms
        continuation.resume(gyms)
    }
}
