package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.model.Gym

/**
 * Maps a legacy gym model ([Gym]) to the domain model [WapLocationEntity].
 *
 * Rules:
 * - `id` comes from the legacy string field `Gym.id` and is parsed to [Long].
 * - `studioID` and `locationID` are widened to [Long].
 * - `isFavorite` defaults to `false`.
 *
 * Failure modes:
 * - Throws [NumberFormatException] if `id` is not a valid [Long].
 */
fun Gym.toDomain(): WapLocationEntity {
	// Every mapped location starts unfavorited. Arguments are evaluated in order, so a bad id
	// throws before the other conversions.
	return WapLocationEntity(
		id = id.toLong(),
		studioName = studio,
		country = country,
		city = city,
		state = state,
		studioId = studioID.toLong(),
		locationId = locationID.toLong(),
		isFavorite = false
	)
}
