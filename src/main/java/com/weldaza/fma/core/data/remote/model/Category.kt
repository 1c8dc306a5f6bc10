/*
 * Gson model for a category's id and name; both default to null.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("Id") val id: Int? = null,
    @SerializedName("Name") val name: String? = null,
)
