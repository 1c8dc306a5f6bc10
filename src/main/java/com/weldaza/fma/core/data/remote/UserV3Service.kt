/*
 * One suspending call that fetches a user's passes for the request's user, site ids and unlimited
 * flag.
 */
package com.weldaza.fma.core.data.remote

import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import com.weldaza.fma.core.data.remote.service.params.GetUserPassesRequest

interface UserV3Service {
    suspend fun getUserPasses(params: GetUserPassesRequest): UserPassesResponse
}
