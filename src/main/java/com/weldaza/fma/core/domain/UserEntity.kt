package com.weldaza.fma.core.domain

import java.util.Date

/** A person's first and last name. */
interface PersonName {
    val firstName: String
    val lastName: String
}

/** The signed-in user's profile. */
data class UserEntity(
    val id: Long,
    val email: String,
    override val firstName: String,
    override val lastName: String,
    val address: String,
    val address2: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String,
    val isLocked: Boolean,
    val isVerified: Boolean,
    val phone: String,
    val imageUrl: String,
    val gender: String = "",
    val isMarketingOptIn: Boolean = false,
    val birthDate: Date? = null,
) : PersonName

/** Another person (a staff member, a reviewer) as the server names them. */
data class ClientInfo(
    val clientId: Long,
    override val firstName: String,
    override val lastName: String,
    val email: String,
    val photoUrl: String,
    val isVerified: Boolean,
) : PersonName
