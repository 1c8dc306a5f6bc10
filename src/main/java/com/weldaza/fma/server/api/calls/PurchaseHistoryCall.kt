/*
 * Builds a GET to the connect server's purchases path, with both dates written in the query in ISO
 * 8601 extended date-time form and the endpoint's v3 key in the Api-Key header; the answer is read
 * as GetPurchasesResponse. The constructor takes errorListener before listener but hands them to
 * GsonRequest in the other order.
 */
package com.weldaza.fma.server.api.calls

import com.android.volley.Response
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.core.api.ApiCallUtils
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.model.GetPurchasesResponse
import org.apache.commons.lang3.time.DateFormatUtils
import java.util.Date

/** Reads the signed-in client's purchases made from [startDate] to [endDate]. */
class PurchaseHistoryCall(
    startDate: Date,
    endDate: Date,
    errorListener: Response.ErrorListener,
    listener: Response.Listener<GetPurchasesResponse>
) : GsonRequest<GetPurchasesResponse>(
    Method.GET,
    ApiCallUtils.getEndpoint().connectServer + "/rest/user/purchases?startDate=" +
        DateFormatUtils.ISO_8601_EXTENDED_DATETIME_FORMAT.format(startDate) + "&endDate=" +
        DateFormatUtils.ISO_8601_EXTENDED_DATETIME_FORMAT.format(endDate),
    GetPurchasesResponse::class.java,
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
