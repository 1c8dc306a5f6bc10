/*
 * Gson model for an appointment's type, optional visit id, type group, status list and notes,
 * keyed by the JSON names in @SerializedName.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson fills fields by reflection; a missing AppointmentTypeId or
 * TypeGroup key yields 0.
 */
data class AppointmentDetails (
    @SerializedName("AppointmentTypeId")
    var appointmentTypeId: Int,
    @SerializedName("VisitDataId")
    var visitDataId: Long?,
    @SerializedName("TypeGroup")
    var typeGroup: Int,
    @SerializedName("Statuses")
    var statuses: List<AppointmentStatus>?,
    @SerializedName("Notes")
    var notes: String?
)
