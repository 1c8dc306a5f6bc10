/*
 * A room's id and name, from the Id and Name JSON keys.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Room(
    @SerializedName("Id") val id: Int? = null,
    @SerializedName("Name") val name: String? = null
)
