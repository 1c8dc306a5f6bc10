package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.core.data.remote.model.AppointmentDetails
import com.weldaza.fma.common.domain.Appointment

fun AppointmentDetails.toDomain(): Appointment {
        // A missing visitDataId becomes 0 and missing notes become an empty string.
        return Appointment(appointmentTypeId, visitDataId ?: 0, notes.orEmpty())
}
