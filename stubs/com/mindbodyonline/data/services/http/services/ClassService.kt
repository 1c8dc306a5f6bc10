// Stand-in for the closed library's http ClassService: cancels the user's class visits and waitlist places.
package com.mindbodyonline.data.services.http.services

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.core.api.ApiCallUtils

class ClassService {
    fun cancelClassVisit(siteId: String, visitId: Long, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) {
        ApiCallUtils.send(Request.Method.DELETE, "/rest/sites/$siteId/visits/$visitId", Void::class.java, listener, errorListener)
    }

    fun removeFromWaitlist(waitlistId: Int, siteId: String, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) {
        ApiCallUtils.send(Request.Method.DELETE, "/rest/sites/$siteId/waitlist/$waitlistId", Void::class.java, listener, errorListener)
    }
}
