// Stand-in for the closed library's http LocationService: a location's settings for its clients.
package com.mindbodyonline.data.services.http.services

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.core.api.ApiCallUtils
import com.weldaza.fma.core.data.remote.GenderOptionsResponse

class LocationService {
    fun fetchGenderOptions(
        locationId: Int,
        clientId: Long,
        listener: Response.Listener<GenderOptionsResponse>,
        errorListener: Response.ErrorListener
    ) {
        ApiCallUtils.send(
            Request.Method.GET, "/rest/locations/$locationId/genderoptions?clientId=$clientId",
            GenderOptionsResponse::class.java, listener, errorListener
        )
    }
}
