/*
 * Builds a GET to the connect server's account-balance path, with the v3 key in the Api-Key
 * header, reading the answer as GetClientAccountBalancesResponse. As in the constructor,
 * errorListener comes before listener.
 */
package com.weldaza.fma.server.api.request

import com.android.volley.Response
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.core.api.ApiCallUtils
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.model.GetClientAccountBalancesResponse

/** Reads the signed-in client's account balance. */
class AccountBalanceRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<GetClientAccountBalancesResponse>
) : GsonRequest<GetClientAccountBalancesResponse>(
    Method.GET,
    ApiCallUtils.getEndpoint().connectServer + "/rest/user/accountbalance",
    GetClientAccountBalancesResponse::class.java,
    mapOf("Api-Key" to ApiCallUtils.getEndpoint().v3ApiKey),
    listener,
    errorListener
) {
    /**
     * Nothing is sent until this queues the request on the shared MbDataService.
     */
    fun execute() {
        MbDataService.getServiceInstance().addToRequestQueue(this)
    }
}
