package com.weldaza.fma.feature.profile.presentation

/**
 * One active pass suitable for display in the user interface.
 *
 */
data class ActivePassView(
    val name: String,
    val renewDate: String,
    val remaining: String
)
