// Stand-in for the closed library's http AppointmentService: cancels the user's appointments.
package com.mindbodyonline.data.services.http.services

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.core.api.ApiCallUtils

class AppointmentService {
    fun cancelAppointment(appointmentId: Long, siteId: String, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) {
        ApiCallUtils.send(Request.Method.DELETE, "/rest/sites/$siteId/appointments/$appointmentId", Void::class.java, listener, errorListener)
    }
}
