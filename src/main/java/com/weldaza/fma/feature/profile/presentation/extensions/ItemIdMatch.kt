package com.weldaza.fma.feature.profile.presentation.extensions

import com.weldaza.fma.core.domain.BookingStatus

/**
 * Determines if an item id is matched within a [BookingStatus]
 */
internal fun BookingStatus.matchesId(id: Long) = when (this) {
    is BookingStatus.WaitlistedStatus -> reservation.classId == id
    else -> false
}
