/*
 * Turns the callback-based user calls on ConnectUsersService into suspend functions. Each one
 * suspends until a success or error callback resumes its continuation. The listener classes hand
 * back the result or make the call throw the VolleyError. getUser uses inline lambdas for the same
 * job.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.UserService
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit
import com.mindbodyonline.domain.User
import com.mindbodyonline.domain.UserSite
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A service for retrieving basic user information
 */
class UserServiceImpl(private val remoteUserService: ConnectUsersService) :
    UserService {

    /**
     * UserSitesListener turns the returned UserSite array into a list.
     */
    override suspend fun getUserSites(): List<UserSite> = suspendCancellableCoroutine { cont ->
        remoteUserService.fetchUserSites(
            UserSitesListener(cont),
            UserSitesErrorListener(cont)
        )
    }

    /**
     * The params map is forwarded as given. The PagedResponse is returned whole, so paging data
     * reaches the caller.
     */
    override suspend fun getUserVisits(params: Map<String, Any>): PagedResponse<Visit> =
        suspendCancellableCoroutine { cont ->
            remoteUserService.fetchUserVisits(
                params,
                UserVisitsListener(cont),
                UserVisitsErrorListener(cont)
            )
        }

    /**
     * The explicit <Unit> type argument is needed because this expression body has no declared
     * return type to infer T from. Unit stands for the empty Void response.
     */
    override suspend fun requestVerificationLink(userId: Long, subscriberId: Long) =
        suspendCancellableCoroutine<Unit> { cont ->
            remoteUserService.sendVerificationLink(
                userId,
                subscriberId,
                VerificationLinkListener(cont),
                VerificationLinkErrorListener(cont)
            )
        }


    /**
     * The call returns the User given to the success callback, or throws what the error callback
     * receives.
     */
    override suspend fun getUser(): User = suspendCancellableCoroutine { cont ->
        remoteUserService.fetchUser({ cont.resume(it) }, { cont.resumeWithException(it) })
    }
}
