/*
 * Derives a display name and initials from a user entity and packs them, with its image URL, into
 * the profile view.
 */
package com.weldaza.fma.feature.profile.presentation.visit

import com.weldaza.fma.text.initial
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.feature.profile.presentation.UserProfileView

/**
 * Trimming the whole result drops the middle space when either name is blank.
 */
internal fun UserEntity.fullName() = "${firstName.trim()} ${lastName.trim()}".trim()

internal fun UserEntity.initials() =
    firstName.trim().initial() + lastName.trim().initial()

internal fun UserEntity.toPresentation() =
    UserProfileView(
        initials = initials(),
        fullName = fullName(),
        imageUrl = imageUrl
    )
