package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.listeners.VisitActionButtonState

/**
 * Holds an upcoming visit's details as display strings, including its waitlist position, whether a
 * substitute staff member teaches it, and its action button state.
 */
data class UpcomingVisitView(
    val startDate: String,
    val startTime: String,
    val duration: String,
    val waitlistPosition: String,
    val className: String,
    val staffName: String,
    val substituteStaff: Boolean,
    val locationName: String,
    val actionButtonState: VisitActionButtonState
)
