// Stand-in for the closed library's OAuthDataService: a Volley queue whose requests carry the user's token.
package com.mindbodyonline.android.util.api.service.oauth

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.mindbodyonline.android.util.api.request.GsonRequest

open class OAuthDataService(private val requestQueue: RequestQueue) {
    private var token: OAuthAccessToken? = null

    fun getRequestQueue(): RequestQueue = requestQueue

    fun setToken(token: OAuthAccessToken?) {
        this.token = token
    }

    fun <T> addToRequestQueue(request: Request<T>): Request<T> {
        if (request is GsonRequest<*>) request.accessToken = token?.accessToken
        return requestQueue.add(request)
    }
}
