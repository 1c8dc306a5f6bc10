package com.weldaza.fma.data.mapper

import com.weldaza.fma.domain.UserEntity
import com.mindbodyonline.domain.User

/**
 * The username becomes the email. Optional text fields default to empty strings, and names pass
 * through unchanged.
 */
fun User.toDomain(): UserEntity {
	return UserEntity(
		id = id,
		email = username,
		firstname = firstname,
		lastname = lastname,
		address = address.orEmpty(),
		city = city.orEmpty(),
		state = state.orEmpty(),
		zip = zip.orEmpty(),
		gender = gender.orEmpty(),
		country = country.orEmpty(),
		isMarketingOptIn = isMarketingOptIn,
		isVerified = isVerified,
		mobilePhone = mobilePhone.orEmpty(),
		profileImageUrl = profileImageUrl.orEmpty(),
	)
}
