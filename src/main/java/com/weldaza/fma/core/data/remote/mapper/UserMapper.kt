/*
 * Maps a User to a UserEntity, using the username as the email.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.domain.UserEntity
import com.mindbodyonline.domain.User

fun User.toDomain(): UserEntity {
	// Missing text fields become empty strings; address2 is always empty and isLocked always
	// false, whatever the source holds.
	return UserEntity(
		id = id,
		email = username,
		firstName = firstname,
		lastName = lastname,
		address = address.orEmpty(),
		address2 = "",
		city = city.orEmpty(),
		state = state.orEmpty(),
		postalCode = zip.orEmpty(),
		gender = gender.orEmpty(),
		country = country.orEmpty(),
		isMarketingOptIn = isMarketingOptIn,
		isLocked = false,
		isVerified = isVerified,
		phone = mobilePhone.orEmpty(),
		imageUrl = profileImageUrl.orEmpty(),
	)
}
