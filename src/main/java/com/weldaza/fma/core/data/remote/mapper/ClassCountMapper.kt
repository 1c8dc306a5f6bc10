/*
 * Turns a remote Location into a ClassCount, requiring its three IDs and blanking missing names.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.model.Location
import com.weldaza.fma.core.domain.ClassCount

fun Location.toDomain(): ClassCount {
	// Any null ID throws IllegalStateException, and null names become empty strings.
	return ClassCount(
		siteId = siteId ?: throw IllegalStateException(),
		siteLocationId = siteLocationId ?: throw IllegalStateException(),
		masterLocationId = masterLocationId ?: throw IllegalStateException(),
		siteName = siteName.orEmpty(),
		locationName = locationName.orEmpty(),
	)
}
