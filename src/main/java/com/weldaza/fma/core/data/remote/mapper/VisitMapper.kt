/*
 * Converts a remote Visit to the domain Visit, parsing its times against the visit date and
 * choosing a booking status.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.Staff
import com.weldaza.fma.core.domain.mappers.toDomain
import com.weldaza.fma.feature.profile.presentation.ReviewState
import com.mindbodyonline.android.util.time.FastDateFormat
import com.mindbodyonline.domain.ProgramType
import java.util.Locale

fun Visit.toDomain(): com.weldaza.fma.core.domain.Visit {
	val programType = ProgramType.fromString(this.programType)
	// Parse dates
	val dateFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss", Locale.US)

	// Date and time are joined with a space to match the yyyy-MM-dd HH:mm:ss pattern; other
	// formats fail to parse.
	val startDate = dateFormat.parse("$date $startTime")
	val endDate = dateFormat.parse("$date $endTime")

	// Class details take precedence over appointment details, and a visit with neither throws
	// IllegalStateException.
	val bookingStatus = when {
		classVisitDetails != null -> {
			BookingStatus.WaitlistedStatus(
				reservation = classVisitDetails.toDomain()
			)
		}

		appointmentDetails != null -> {
			BookingStatus.VisitMetaItem(
				visitMetaItem = appointmentDetails.toDomain()
			)
		}

		else -> throw IllegalStateException()
	}

	// A null location throws IllegalStateException, a null visit ID becomes 0, and reviewState
	// always starts as ReviewStateNone.
	return com.weldaza.fma.core.domain.Visit(
		programType = programType,
		programName = name.orEmpty(),
		description = description.orEmpty(),
		siteVisitId = siteVisitId ?: 0L,
		startDate = startDate,
		endDate = endDate,
		classCount = location?.toDomain() ?: throw IllegalStateException(),
		staff = if (staff != null) Staff.Assigned(staff.toDomain()) else Staff.Unassigned,
		shouldMaskStaffName = maskStaff ?: false,
		bookingStatus = bookingStatus,
		reviewState = ReviewState.ReviewStateNone
	)
}
