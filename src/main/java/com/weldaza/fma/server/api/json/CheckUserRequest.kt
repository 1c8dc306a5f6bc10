/*
 * Builds a GET to the connect server's checkuser path for ownerId, passing internalVersion and
 * versionNumber as query parameters and the endpoint's v3 key in the Api-Key header; the answer is
 * read as CheckUser.
 */
package com.weldaza.fma.server.api.json

import com.android.volley.Response
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.core.api.ApiCallUtils
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.core.data.remote.model.CheckUser

/** Asks whether this app version may run for the owner, and with which global settings. */
class CheckUserRequest(
    ownerId: String,
    internalVersion: String,
    versionNumber: String,
    listener: Response.Listener<CheckUser>,
    errorListener: Response.ErrorListener
) : GsonRequest<CheckUser>(
    Method.GET,
    ApiCallUtils.getEndpoint().connectServer +
        "/wap/owners/$ownerId/checkuser?internalVersion=$internalVersion&versionNumber=$versionNumber",
    CheckUser::class.java,
    mapOf("Api-Key" to ApiCallUtils.getEndpoint().v3ApiKey),
    listener,
    errorListener
) {
    /**
     * Constructing the request sends nothing; this queues it on the shared MbDataService, and the
     * result reaches listener or errorListener.
     */
    fun execute() {
        MbDataService.getServiceInstance().addToRequestQueue(this)
    }
}
