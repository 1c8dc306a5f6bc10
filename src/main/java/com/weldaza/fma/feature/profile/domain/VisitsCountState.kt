package com.weldaza.fma.feature.profile.domain

/**
 * Only Available carries a count; Hidden exposes no number at all.
 */
sealed class VisitsCountState {

    /**
     * Represents visit count should be hidden to user
     */
    object Hidden : VisitsCountState()

    /**
     * Represents the cue to show the visit count to user
     */
    data class Available(val count: Int) : VisitsCountState()
}
