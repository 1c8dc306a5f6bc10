package com.weldaza.fma.feature.profile.presentation

/**
 * A title and message for an empty profile section, plus the state of its action.
 */
data class ProfileEmptyActionViewItem(
    val title: String,
    val message: String,
    val actionState: EmptyViewActionState
)
