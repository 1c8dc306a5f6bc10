package com.weldaza.fma.core.di

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.domain.Rating
import com.platform.data.core.service.http.MbDataService

/** Reads the reviews the signed-in user has written. */
class FMAReviewsService {
    fun fetchUserRatings(listener: Response.Listener<Array<Rating>>, errorListener: Response.ErrorListener) {
        val endpoint = ApiCallUtils.getEndpoint()
        MbDataService.getServiceInstance().addToRequestQueue(
            GsonRequest(
                Request.Method.GET, endpoint.connectServer + "/rest/user/ratings", Array<Rating>::class.java,
                mapOf("Api-Key" to endpoint.v3ApiKey), listener, errorListener
            )
        )
    }
}
