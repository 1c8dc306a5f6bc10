package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.Waitlisting
import com.weldaza.fma.domain.BookingDetails

/**
 * The waitlist ID becomes the tracking ID, and the waitlist position becomes the position.
 */
fun Waitlisting.toDomain(): BookingDetails {
	return BookingDetails(
		trackingId = this.waitlistId,
		position = this.waitlistPosition
	)
}
