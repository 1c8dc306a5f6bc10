/*
 * Narrows a ProgramType to the matching ReviewType.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.domain.ReviewType
import com.mindbodyonline.domain.ProgramType

/**
 * Only CLASS, APPOINTMENT and ENROLLMENT map; any other program type throws
 * UnsupportedOperationException.
 */
fun ProgramType.toReviewType(): ReviewType = when (this) {
	ProgramType.CLASS -> ReviewType.CLASS
	ProgramType.APPOINTMENT -> ReviewType.APPOINTMENT
	ProgramType.ENROLLMENT -> ReviewType.ENROLLMENT
	else -> throw UnsupportedOperationException("Unsupported program Type")
}
