/*
 * Routes the UserSite array from a successful Volley response into the coroutine waiting on it, as
 * a list.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.mindbodyonline.domain.UserSite
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UserSitesListener(private val continuation: CancellableContinuation<List<UserSite>>) :
    Response.Listener<Array<UserSite>> {
    override fun onResponse(response: Array<UserSite>) {
        // asList wraps the array in a List view instead of copying it.
        continuation.resume(response.asList())
    }
}
