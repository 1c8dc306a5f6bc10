/*
 * Copies a user entity into its cached form; only the two address fields are renamed, to
 * addressLine1 and addressLine2.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedUser
import com.weldaza.fma.core.domain.UserEntity

internal fun UserEntity.toCache() = CachedUser(
    id = id,
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone,
    addressLine1 = address,
    addressLine2 = address2,
    gender = gender,
    city = city,
    state = state,
    postalCode = postalCode,
    country = country,
    imageUrl = imageUrl,
    isLocked = isLocked,
    isVerified = isVerified
)
