/*
 * Converts a remote Pass into a PassModel, with the caller stating whether the pass counts as
 * purchased.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.model.Pass
import com.weldaza.fma.core.domain.PassModel
import com.mindbodyonline.domain.ProgramType
import org.apache.commons.lang3.time.DateFormatUtils

fun Pass.toDomain(
	isPurchased: Boolean
): PassModel {
	// Nullable numbers default to 0, names to empty strings and isUnlimited to false; the three
	// dates are parsed with ISO_DATETIME_FORMAT (yyyy-MM-dd'T'HH:mm:ss), so a string in another
	// form fails to parse.
	return PassModel(
		proxyId = id ?: 0,
		productId = productId ?: 0,
		name = name.orEmpty(),
		isPurchased = isPurchased,
		expirationDateTime = DateFormatUtils.ISO_DATETIME_FORMAT.parse(expirationDate),
		activatedDateTime = DateFormatUtils.ISO_DATETIME_FORMAT.parse(activatedDate),
		purchasedDateTime = DateFormatUtils.ISO_DATETIME_FORMAT.parse(paymentDate),
		isUnlimited = isUnlimited ?: false,
		numRemaining = sessionsRemaining ?: 0,
		numOriginal = totalSessions ?: 0,
		programId = programId ?: 0,
		programType = ProgramType.fromString(programType),
		siteName = siteName.orEmpty(),
		siteId = siteId ?: 0,
		clientId = clientId ?: 0
	)
}
