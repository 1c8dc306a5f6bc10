/*
 * Sends the signed-in user's Connect server requests through Volley. Each public method picks an
 * HTTP method, a path and a result type, then hands off to send. send prefixes the endpoint's
 * Connect server address, adds the Api-Key header and queues a GsonRequest on the shared
 * MbDataService queue. Results and errors arrive only through the given listeners, and no method
 * returns a value or waits.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.reflect.TypeToken
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.domain.User
import com.mindbodyonline.domain.UserSite
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.util.asLimitedQueryParameters
import java.lang.reflect.Type

/**
 * The signed-in user's calls on the Connect server: the user, sites, visits and the verification link.
 */
class ConnectUsersService {

    fun fetchUser(listener: Response.Listener<User>, errorListener: Response.ErrorListener) {
        send(Request.Method.GET, "/rest/user", User::class.java, listener, errorListener)
    }

    fun fetchUserSites(listener: Response.Listener<Array<UserSite>>, errorListener: Response.ErrorListener) {
        send(Request.Method.GET, "/rest/user/sites", Array<UserSite>::class.java, listener, errorListener)
    }

    /** The params go on the query; an IntArray value becomes one pair per item. */
    fun fetchUserVisits(
        params: Map<String, Any>,
        listener: Response.Listener<PagedResponse<Visit>>,
        errorListener: Response.ErrorListener
    ) {
        // The TypeToken keeps the generic Visit argument, which a plain class literal such as
        // PagedResponse::class.java would lose to erasure.
        val type = object : TypeToken<PagedResponse<Visit>>() {}.type
        send(Request.Method.GET, "/rest/user/visits?" + params.asLimitedQueryParameters(), type, listener, errorListener)
    }

    fun sendVerificationLink(
        userId: Long,
        subscriberId: Long,
        listener: Response.Listener<Void>,
        errorListener: Response.ErrorListener
    ) {
        // Both ids go into the query string of the POST path.
        val path = "/rest/user/verificationlink?userId=$userId&subscriberId=$subscriberId"
        send(Request.Method.POST, path, Void::class.java, listener, errorListener)
    }

    /**
     * The endpoint is read on every call, so a changed endpoint applies to later requests.
     */
    private fun <T> send(method: Int, path: String, type: Type, listener: Response.Listener<T>, errorListener: Response.ErrorListener) {
        val endpoint = ApiCallUtils.getEndpoint()
        MbDataService.getServiceInstance().addToRequestQueue(
            GsonRequest(method, endpoint.connectServer + path, type, mapOf("Api-Key" to endpoint.v3ApiKey), listener, errorListener)
        )
    }
}
