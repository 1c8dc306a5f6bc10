package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.model.Waitlisting
import com.weldaza.fma.core.domain.BookingDetails

/**
 * The waitlist ID becomes the ID, and the waitlist position becomes the position.
 */
fun Waitlisting.toDomain(): BookingDetails {
	return BookingDetails(
		id = this.waitlistId,
		position = this.waitlistPosition
	)
}
