/*
 * Pairs a user entity with its visit count state, also named UserInfoWithVisitCount.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.core.domain.UserEntity

data class UserInfoWithVisitCountState(
    val userEntity: UserEntity,
    val visitsCountState: VisitsCountState,
)

typealias UserInfoWithVisitCount = UserInfoWithVisitCountState
