/*
 * Adapts the callback-based AppointmentService cancel call into a suspend function by pairing it
 * with the appointment cancel success and error listeners, which both share one continuation.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.di.FMAAppointmentService
import com.mindbodyonline.data.services.http.services.AppointmentService
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * AppointmentService implementation to cancel an individual booking appointment.
 */
class AppointmentServiceImpl(
    private val appointmentService: AppointmentService
) : FMAAppointmentService {

    /**
     * Suspends until one listener fires: true on success, or the VolleyError thrown here on
     * failure, so these listeners never produce false.
     */
    override suspend fun cancelAppointment(
        appointmentId: Long,
        siteId: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        appointmentService.cancelAppointment(
            appointmentId,
            siteId,
            AppointmentCancelSuccessListener(continuation),
            AppointmentCancelErrorListener(continuation)
        )
    }
}
