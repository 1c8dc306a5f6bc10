package com.weldaza.fma.feature.profile.presentation

/**
 * One inactive pass suitable for display in the user interface.
 *
 */
data class InactivePassView(
    val name: String,
    val reason: String
)
