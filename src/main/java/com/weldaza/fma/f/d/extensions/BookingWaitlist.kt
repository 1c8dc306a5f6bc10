/*
 * Reports whether a waitlisted visit's reservation is booked on a contract plan. A visit whose
 * status is not waitlisted throws IllegalStateException instead of returning false.
 */
package com.weldaza.fma.f.d.extensions

import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.Visit

fun Visit.isWaitlisted(): Boolean {
    val reservation = when (val state = this.status) {
        is BookingStatus.WaitlistedStatus -> state.reservation
        else -> throw IllegalStateException()
    }
    return reservation.booking is Booking.ContractPlan
}
