/*
 * Suspending calls for the user, their sites, a page of their visits filtered by a free-form
 * parameter map, and a verification link for a user and subscriber.
 */
package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.User
import com.mindbodyonline.domain.UserSite
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit

interface UserService {
    suspend fun getUserSites(): List<UserSite>
    suspend fun getUserVisits(params: Map<String, Any>): PagedResponse<Visit>
    suspend fun requestVerificationLink(userId: Long, subscriberId: Long)
    suspend fun getUser(): User
}
