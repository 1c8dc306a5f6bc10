/*
 * Acts as a plain (Throwable) -> Unit callback, so any failure the API call reports is rethrown in
 * the coroutine awaiting a UserPassesResponse.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class ResumeOnFailure(
    private val continuation: CancellableContinuation<UserPassesResponse>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        continuation.resumeWithException(error)
    }
}
