/*
 * Success side of that pairing: its onSuccess, passed as a function reference, resumes the waiting
 * coroutine with the UserPassesResponse.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeOnSuccess(
    private val continuation: CancellableContinuation<UserPassesResponse>
) {

    fun onSuccess(response: UserPassesResponse) {
        continuation.resume(response)
    }
}
