/*
 * Exposes ConnectV3Api's callback-based user-pass lookup as a suspend function, with
 * ResumeOnSuccess and ResumeOnFailure bridging both outcomes through one shared continuation.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.UserV3Service
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import com.weldaza.fma.core.data.remote.service.params.GetUserPassesRequest
import com.weldaza.fma.server.api.json.connect.v3.ConnectV3Api
import kotlinx.coroutines.suspendCancellableCoroutine

class UserV3ServiceImpl(private val connectV3Api: ConnectV3Api) : UserV3Service {

    override suspend fun getUserPasses(params: GetUserPassesRequest): UserPassesResponse {
        // Suspends until one of the two callbacks resumes it, while siteIds travel under the
        // "siteIds" key beside the userId.
        return suspendCancellableCoroutine { continuation ->
            connectV3Api.getUserPasses(
                params.userId,
                mapOf("siteIds" to params.siteIds),
                ResumeOnSuccess(continuation)::onSuccess,
                ResumeOnFailure(continuation)
            )
        }
    }
}
