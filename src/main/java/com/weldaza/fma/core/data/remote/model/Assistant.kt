package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** A staff member or assistant of a visit. */
data class Assistant(
    @SerializedName("ClientId") val clientId: Long? = null,
    @SerializedName("FirstName") val firstName: String? = null,
    @SerializedName("LastName") val lastName: String? = null,
    @SerializedName("Email") val email: String? = null,
    @SerializedName("PhotoUrl") val photoUrl: String? = null,
    @SerializedName("IsVerified") val isVerified: Boolean? = null
)
