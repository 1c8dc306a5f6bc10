// Stand-in for the closed library's ApiCallUtils: holds the endpoint setting and queues calls to it.
package com.mindbodyonline.core.api

import com.android.volley.Response
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.platform.data.core.service.http.MbDataService
import java.lang.reflect.Type

object ApiCallUtils {
    /** The setting: the server on this machine that the app talks to (see stubs/server). */
    private var endpoint = Endpoint("http://127.0.0.1:8080", "local")

    @JvmStatic
    fun getEndpoint(): Endpoint = endpoint

    @JvmStatic
    fun setEndpoint(endpoint: Endpoint) {
        this.endpoint = endpoint
    }

    /** Queues a call of [path] (with a JSON [body], if given) on the current endpoint, signed with the user's token. */
    internal fun <T> send(
        method: Int,
        path: String,
        type: Type,
        listener: Response.Listener<T>,
        errorListener: Response.ErrorListener,
        body: Any? = null
    ) {
        val headers = mapOf("Api-Key" to endpoint.v3ApiKey)
        MbDataService.getServiceInstance()
            .addToRequestQueue(GsonRequest(method, endpoint.connectServer + path, type, headers, listener, errorListener, body))
    }
}
