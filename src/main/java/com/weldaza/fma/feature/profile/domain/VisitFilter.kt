package com.weldaza.fma.feature.profile.domain

/**
 * Represents the supported visit filters
 */
enum class VisitFilter {

    /**
     * All visits
     */
    ALL,

    /**
     * Previous visits
     */
    PREVIOUS,

    /**
     * Upcoming visits
     */
    UPCOMING
}
