package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedUser
import com.weldaza.fma.domain.model.UserEntity

/**
 * Every user field is copied as is, with no formatting or null defaults applied here.
 */
internal fun UserEntity.toCache() = CachedUser(
    id = id,
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone,
    address = address,
    birthDate = birthDate,
    gender = gender,
    city = city,
    state = state,
    postalCode = postalCode,
    country = country,
    avatarUrl = avatarUrl,
    createdAt = createdAt
)
