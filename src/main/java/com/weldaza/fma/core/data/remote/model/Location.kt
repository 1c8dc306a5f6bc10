/*
 * Gson model naming a site and one of its locations through site, site-location and
 * master-location ids, plus site, location and database names. Every field defaults to null, so
 * absent keys stay null.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("SiteId") val siteId: Int? = null,
    @SerializedName("SiteLocationId") val siteLocationId: Int? = null,
    @SerializedName("MasterLocationId") val masterLocationId: Long? = null,
    @SerializedName("SiteName") val siteName: String? = null,
    @SerializedName("LocationName") val locationName: String? = null,
    @SerializedName("DatabaseName") val databaseName: String? = null
)
