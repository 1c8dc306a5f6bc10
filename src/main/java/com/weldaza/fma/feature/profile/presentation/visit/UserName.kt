package com.weldaza.fma.feature.profile.presentation.visit

import com.weldaza.fma.common.extensions.text.initialLetter
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.feature.profile.presentation.UserProfileView

/**
 * The outer trim removes the separating space when either name is blank. Two blank names give an
 * empty string.
 */
internal fun UserEntity.fullName() = "${firstName.trim()} ${lastName.trim()}".trim()

internal fun UserEntity.initials() =
    firstName.trim().initialLetter() + lastName.trim().initialLetter()

internal fun UserEntity.toPresentation() =
    UserProfileView(
        initialsLabel = initials(),
        fullNameLabel = fullName(),
        imageUrl = imageUrl
    )
