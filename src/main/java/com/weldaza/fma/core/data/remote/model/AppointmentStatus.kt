/*
 * Gson reads Status and Date as raw strings, and either may be null.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class AppointmentStatus(
    @SerializedName("Status") val status: String? = null,
    @SerializedName("Date") val date: String? = null
)
