package com.weldaza.fma.model

/** One of the owner's studio locations. */
data class Gym(
    val id: String,
    val studio: String,
    val country: String,
    val city: String,
    val state: String,
    val studioID: Int,
    val locationID: Int
)
