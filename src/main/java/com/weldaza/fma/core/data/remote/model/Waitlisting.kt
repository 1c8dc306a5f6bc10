/*
 * Maps a waitlist entry's JSON id and position onto mutable Int fields.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields stay 0 when their keys are absent.
 */
data class Waitlisting (
    @SerializedName("WaitlistId")
    var waitlistId: Int = 0,
    @SerializedName("WaitlistPosition")
    var waitlistPosition: Int = 0
)
