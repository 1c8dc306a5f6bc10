/*
 * Gson model of one pass a client holds: product and program ids, program type, session totals,
 * unlimited flag, owning site and client, and the master location it was last booked at.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The expiration, activation and payment dates stay unparsed strings. Every property is mutable
 * and defaults to null, giving a no-arg constructor, so keys absent from the JSON remain null.
 */
data class Pass(
    @SerializedName("Id") var id: Long? = null,
    @SerializedName("ProductId") var productId: Long? = null,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("TotalSessions") var totalSessions: Int? = null,
    @SerializedName("SessionsRemaining") var sessionsRemaining: Int? = null,
    @SerializedName("ExpirationDate") var expirationDate: String? = null,
    @SerializedName("ActivatedDate") var activatedDate: String? = null,
    @SerializedName("PaymentDate") var paymentDate: String? = null,
    @SerializedName("IsUnlimited") var isUnlimited: Boolean? = null,
    @SerializedName("ProgramId") var programId: Int? = null,
    @SerializedName("ProgramType") var programType: String? = null,
    @SerializedName("SiteName") var siteName: String? = null,
    @SerializedName("SiteId") var siteId: Long? = null,
    @SerializedName("ClientId") var clientId: Long? = null,
    @SerializedName("MasterLocationIdLastBookedAt") var masterLocationIdLastBookedAt: Long? = null
)
