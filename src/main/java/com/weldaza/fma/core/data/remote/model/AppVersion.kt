/*
 * Nested under the AppVersion key of CheckUser. Gson fills enabled, status and settings from the
 * capitalized JSON keys.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import com.weldaza.fma.model.WapGlobalSettings

data class AppVersion(
    @SerializedName("Enabled") val enabled: Boolean = false,
    @SerializedName("Status") val status: String? = null,
    @SerializedName("Settings") val settings: WapGlobalSettings? = null
)
