package com.weldaza.fma.core.data.remote

/** A gender a location offers on its client forms. */
data class GenderOption(
    val id: Int,
    val name: String,
    val code: String,
    val description: String? = null,
    val isDefault: Boolean = false
)
