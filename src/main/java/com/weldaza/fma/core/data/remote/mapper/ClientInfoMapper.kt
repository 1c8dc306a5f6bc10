/*
 * Maps a remote Assistant to a ClientInfo.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.model.Assistant
import com.weldaza.fma.core.domain.ClientInfo

fun Assistant.toDomain(): ClientInfo {
	// A null client ID throws IllegalStateException; other nulls become empty strings, and a null
	// verified flag becomes false.
	return ClientInfo(
		clientId = clientId ?: throw IllegalStateException(),
		firstName = firstName.orEmpty(),
		lastName = lastName.orEmpty(),
		email = email.orEmpty(),
		photoUrl = photoUrl.orEmpty(),
		isVerified = isVerified ?: false
	)
}
