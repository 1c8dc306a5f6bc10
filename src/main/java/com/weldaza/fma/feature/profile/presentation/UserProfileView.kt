package com.weldaza.fma.feature.profile.presentation

/**
 * A user's name and image URL, with the initials used as the image placeholder.
 */
data class UserProfileView(
    val initials: String,
    val fullName: String,
    val imageUrl: String
)
