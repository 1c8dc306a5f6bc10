/*
 * Builds cancellation parameters from a visit. Appointment and class cancellation read the visit
 * id and the booking's site id directly. Waitlist cancellation first takes the contract out of the
 * visit's status and throws IllegalStateException unless that status is waitlisted and its
 * reservation is booked on a contract plan.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.Visit
import com.weldaza.fma.feature.profile.domain.param.CancelAppointmentParam
import com.weldaza.fma.feature.profile.domain.param.CancelClassParam
import com.weldaza.fma.feature.profile.domain.param.CancelWaitlistParam

/**
 * The visit's site id is sent as a string here but as-is for class cancellation.
 */
fun Visit.toCancelAppointmentParam(): CancelAppointmentParam =
        CancelAppointmentParam(visitId, booking.siteId.toString())

fun Visit.toCancelClassParam(): CancelClassParam =
        CancelClassParam(booking.siteId.toLong(), visitId)

fun Visit.toCancelWaitlistParam(): CancelWaitlistParam {
    val reservation = when (val state = this.status) {
        is BookingStatus.WaitlistedStatus -> state.reservation
        else -> throw IllegalStateException()
    }
    val contract = when (val booking = reservation.booking) {
        is Booking.ContractPlan -> booking.contract
        else -> throw IllegalStateException()
    }

    // Here booking is the visit's own booking again, because the name bound in the when above only
    // lasts inside that when.
    return CancelWaitlistParam(contract.id, booking.siteId.toString())
}
