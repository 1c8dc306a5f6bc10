/*
 * Turns remote class visit details into a Reservation. A missing class id or class instance id
 * throws IllegalStateException. Other missing values become false, zero or NoContract, and a
 * present waitlisting becomes a ContractPlan.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.remote.model.ClassVisitDetails
import com.weldaza.fma.core.data.remote.mapper.toDomain
import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.Reservation

fun ClassVisitDetails.toDomain(): Reservation {
    return Reservation(
        classId ?: throw IllegalStateException(),
        classInstanceId ?: throw IllegalStateException(),
        isSignedIn ?: false,
        hasSubstituteStaff ?: false,
        waitlisting?.let { Booking.ContractPlan(it.toDomain()) } ?: Booking.NoContract,
        totalReviews ?: 0,
        averageReviewRating ?: 0.0f
    )
}
