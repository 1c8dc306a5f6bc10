/*
 * Builds a GET to the connect server's gyms path for ownerId, with the v3 key in the Api-Key
 * header, reading the answer as InitResponse; the listener's type allows a null response.
 */
package com.weldaza.fma.server.api.json

import com.android.volley.Response
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.core.api.ApiCallUtils
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.model.InitResponse

/** Reads all the owner's studio locations. */
class GymsRequest(
    ownerId: String,
    listener: Response.Listener<InitResponse?>,
    errorListener: Response.ErrorListener
) : GsonRequest<InitResponse?>(
    Method.GET,
    ApiCallUtils.getEndpoint().connectServer + "/wap/owners/$ownerId/gyms",
    InitResponse::class.java,
    mapOf("Api-Key" to ApiCallUtils.getEndpoint().v3ApiKey),
    listener,
    errorListener
) {
    /**
     * Sends the request by queueing it on the shared MbDataService.
     */
    fun execute() {
        MbDataService.getServiceInstance().addToRequestQueue(this)
    }
}
