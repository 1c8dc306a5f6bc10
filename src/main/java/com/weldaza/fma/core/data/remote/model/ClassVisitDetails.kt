/*
 * Gson model for one class occurrence's details: capacity and registrations, review rating and
 * count, category and subcategory, room, image URL, prerequisite notes, sign-in state and waitlist
 * data. It nests Category, Room and Waitlisting objects.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses. Absent keys
 * therefore keep these defaults: null, or false for HasSubstituteStaff and SignedIn. An explicit
 * JSON null still overwrites them.
 */
data class ClassVisitDetails(
    @SerializedName("AverageReviewRating") val averageReviewRating: Float? = null,
    @SerializedName("Capacity") val capacity: Int? = null,
    @SerializedName("Category") val category: Category? = null,
    @SerializedName("ClassDescriptionId") val classDescriptionId: Int? = null,
    @SerializedName("HasSubstituteStaff") val hasSubstituteStaff: Boolean? = false,
    @SerializedName("ClassId") val classId: Long? = null,
    @SerializedName("ClassImageUrl") val classImageUrl: String? = null,
    @SerializedName("ClassInstanceId") val classInstanceId: Long? = null,
    @SerializedName("NumberRegistered") val numberRegistered: Int? = null,
    @SerializedName("PrerequisiteNotes") val prerequisiteNotes: String? = null,
    @SerializedName("Room") val room: Room? = null,
    @SerializedName("SignedIn") val isSignedIn: Boolean? = false,
    @SerializedName("Subcategory") val subcategory: Category? = null,
    @SerializedName("TotalReviews") val totalReviews: Int? = null,
    @SerializedName("Waitlisting") val waitlisting: Waitlisting? = null
)
