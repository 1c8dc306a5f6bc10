/*
 * Holds one visit record read from JSON through Gson, with each property bound to its capitalized
 * JSON key by @SerializedName. Every property is nullable and defaults to null, so a key missing
 * from the payload leaves that property null.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Nests appointment, class-visit, location and staff objects, and staff uses the same Assistant
 * type as the assistants list. Dates and times stay raw strings.
 */
data class Visit(
    @SerializedName("AppointmentDetails")
    val appointmentDetails: AppointmentDetails? = null,
    @SerializedName("Assistants")
    val assistants: List<Assistant>? = null,
    @SerializedName("ClassVisitDetails")
    val classVisitDetails: ClassVisitDetails? = null,
    @SerializedName("Date")
    val date: String? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("EndTime")
    val endTime: String? = null,
    @SerializedName("Location")
    val location: Location? = null,
    @SerializedName("MaskStaff")
    val maskStaff: Boolean? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("ProgramType")
    val programType: String? = null,
    @SerializedName("SeriesUsed")
    val seriesUsed: String? = null,
    @SerializedName("SiteVisitId")
    val siteVisitId: Long? = null,
    @SerializedName("Staff")
    val staff: Assistant? = null,
    @SerializedName("StartTime")
    val startTime: String? = null,
    @SerializedName("UserId")
    val userId: Long? = null
)
