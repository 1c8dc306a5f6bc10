/*
 * Both methods build a GsonRequest against the Connect server's /rest/user/ratings path, add the
 * endpoint's Api-Key header and queue the request on MbDataService. Answers and errors reach the
 * caller only through the listeners.
 */
package com.weldaza.fma.core.di

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.util.api.request.GsonRequest
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.domain.Rating
import com.platform.data.core.service.http.MbDataService

/** Reads the reviews the signed-in user has written, and saves one. */
class FMAReviewsService {
    /**
     * A GET with no params map, whose answer is parsed as an array of Rating.
     */
    fun fetchUserRatings(listener: Response.Listener<Array<Rating>>, errorListener: Response.ErrorListener) {
        val endpoint = ApiCallUtils.getEndpoint()
        MbDataService.getServiceInstance().addToRequestQueue(
            GsonRequest(
                Request.Method.GET, endpoint.connectServer + "/rest/user/ratings", Array<Rating>::class.java,
                mapOf("Api-Key" to endpoint.v3ApiKey), listener, errorListener
            )
        )
    }

    /** Saves the user's rating and review of a visit; the server answers the rating as stored. */
    fun postUserRating(visitId: Long, rating: Float, reviewText: String, listener: Response.Listener<Rating>, errorListener: Response.ErrorListener) {
        // The visit id, rating and review text go in the request's params map rather than in the
        // path.
        val endpoint = ApiCallUtils.getEndpoint()
        MbDataService.getServiceInstance().addToRequestQueue(
            GsonRequest(
                Request.Method.POST, endpoint.connectServer + "/rest/user/ratings", Rating::class.java, mapOf("Api-Key" to endpoint.v3ApiKey),
                listener, errorListener, mapOf("visitId" to visitId, "rating" to rating, "reviewText" to reviewText)
            )
        )
    }
}
