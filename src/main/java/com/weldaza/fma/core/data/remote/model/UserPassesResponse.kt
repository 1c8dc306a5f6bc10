/*
 * Gson wrapper whose Data key holds the user's Pass list, null when absent.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class UserPassesResponse(
    @SerializedName("Data") var data: List<Pass>? = null
)
