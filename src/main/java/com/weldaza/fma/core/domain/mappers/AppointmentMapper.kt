/*
 * Maps remote appointment details to an Appointment, turning a null visit data id into 0.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.remote.model.AppointmentDetails
import com.weldaza.fma.core.domain.Appointment

fun AppointmentDetails.toDomain(): Appointment {
        return Appointment(appointmentTypeId, visitDataId ?: 0, notes.orEmpty())
}
