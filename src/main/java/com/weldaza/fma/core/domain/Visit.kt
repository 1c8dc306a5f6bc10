package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.feature.profile.presentation.ReviewState
import java.util.Date

/** A class or appointment the user booked. */
data class Visit(
    val programType: ProgramType,
    val programName: String,
    val description: String,
    val siteVisitId: Long,
    val startDate: Date,
    val endDate: Date,
    val classCount: ClassCount,
    val staff: Staff,
    val shouldMaskStaffName: Boolean,
    val bookingStatus: BookingStatus,
    var reviewState: ReviewState,
) {
    val id: Long get() = siteVisitId
    val visitId: Long get() = siteVisitId
    val className: String get() = programName
    val booking: ClassCount get() = classCount
    val status: BookingStatus get() = bookingStatus
    val reservation: Reservation get() = (bookingStatus as BookingStatus.WaitlistedStatus).reservation
}

typealias VisitEntity = Visit

/** One page of the user's visits and how many there are in all. */
data class VisitsResult(val visits: List<Visit>, val count: Int)

/** A class visit (with its reservation) or an appointment. */
sealed class BookingStatus {
    data class WaitlistedStatus(val reservation: Reservation) : BookingStatus()
    data class VisitMetaItem(val visitMetaItem: Appointment) : BookingStatus()
}

data class Reservation(
    val classId: Long,
    val classInstanceId: Long,
    val isSignedIn: Boolean,
    val substituteStaff: Boolean,
    val booking: Booking,
    val totalReviews: Int,
    val averageReviewRating: Float,
    val isEnabled: Boolean = true,
)

/** A waitlist spot (ContractPlan) or a plain booking. */
sealed class Booking {
    data class ContractPlan(val contract: BookingDetails) : Booking()
    object NoContract : Booking()
}

/** A waitlist entry: its id and the place in the line. */
data class BookingDetails(val id: Int, val position: Int)

data class Appointment(val appointmentTypeId: Int, val visitDataId: Long, val notes: String)

sealed class Staff {
    data class Assigned(val staff: ClientInfo) : Staff()
    object Unassigned : Staff()
}

/** Where a visit takes place. */
data class ClassCount(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val siteName: String,
    val locationName: String,
)
