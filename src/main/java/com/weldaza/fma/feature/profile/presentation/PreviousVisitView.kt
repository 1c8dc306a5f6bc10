/*
 * Holds a past visit's details as ready-to-show strings, along with the state of its action button
 * and its rating.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.listeners.VisitActionButtonState

data class PreviousVisitView(
    val startDate: String,
    val startTime: String,
    val duration: String,
    val className: String,
    val staffName: String,
    val locationName: String,
    val actionButtonState: VisitActionButtonState,
    val ratingState: ReviewState
)
