/*
 * Copies a cached user into a UserEntity field by field, renaming the two address lines to address
 * and address2. Every other field goes to the entity field with the same name.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedUser
import com.weldaza.fma.core.domain.UserEntity

fun CachedUser.toDomain(): UserEntity {
    return UserEntity(
        id = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        address = addressLine1,
        address2 = addressLine2,
        city = city,
        state = state,
        postalCode = postalCode,
        country = country,
        isLocked = isLocked,
        isVerified = isVerified,
        phone = phone,
        imageUrl = imageUrl,
    )
}
