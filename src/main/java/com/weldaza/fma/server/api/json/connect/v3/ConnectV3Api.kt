package com.weldaza.fma.server.api.json.connect.v3

import android.net.Uri
import com.android.volley.Request
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.android.util.api.service.oauth.OAuthAccessToken
import com.mindbodyonline.android.util.api.service.oauth.OAuthDataService

class ConnectV3Api(
    private val environmentManager: EnvironmentManager,
    private val dataService: OAuthDataService
) {

    /**
     * The Api-Key is read from the current endpoint on each call, so a change of environment
     * applies to the next request.
     */
    private fun getBaseHeaders(): Map<String, String> {
        return hashMapOf(
            "Api-Key" to environmentManager.getEndpoint().v3ApiKey,
            "Content-Type" to "application/json"
        )
    }

    /**
     * @param userId Required user ID
     * @param params All remaining parameters are passed on the query; if a param value is an IntArray,
     * each of its first 80 values is added as a separate query param
     */
    fun getUserPasses(
        userId: Long,
        params: Map<String, Any>,
        listener: (UserPassesResponse) -> Unit,
        onError: ((Throwable) -> Unit)?
    ): GsonRequest<UserPassesResponse> {

        // The path is <connectServer>/rest/v3/Users/<userId>/Passes, and the Uri builder encodes
        // each segment.
        val baseUrl = Uri.parse(environmentManager.getEndpoint().connectServer).buildUpon()
            .appendPath("rest")
            .appendPath("v3")
            .appendPath("Users")
            .appendPath(userId.toString())
            .appendPath("Passes")

        // each param becomes a query parameter
        params.forEach { (key, value) ->
            if (value is IntArray) { // for supporting arrays, need separation for needed value type
                // An IntArray becomes repeated params under one key, for example ids=[3,7] gives
                // ids=3&ids=7; any values past the first 80 are dropped.
                value.take(80).forEach {
                    baseUrl.appendQueryParameter(key, it.toString())
                }
            } else {
                // Other values use toString(), so collections or objects are sent in their string
                // form.
                baseUrl.appendQueryParameter(key, value.toString())
            }
        }

        val url = baseUrl.toString()
        val headers = getBaseHeaders()
        // When onError is null, the request has no error listener and failures reach no callback.
        val request = GsonRequest(
            Request.Method.GET,
            url,
            UserPassesResponse::class.java,
            headers,
            ConnectV3ResponseListener(listener),
            onError?.let { ConnectV3ErrorListener(it) }
        )
        // The request is already queued when returned, so callers can cancel it but must not
        // enqueue it again.
        dataService.addToRequestQueue(request)
        return request
    }

    fun setToken(token: OAuthAccessToken?) {
        dataService.setToken(token)
    }
}
