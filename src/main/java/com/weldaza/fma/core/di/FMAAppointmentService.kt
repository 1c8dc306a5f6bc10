/*
 * Cancels an appointment by its id and a string site id, suspending until the answer arrives.
 */
package com.weldaza.fma.core.di

interface FMAAppointmentService {
    suspend fun cancelAppointment(appointmentId: Long, siteId: String): Boolean
}
