/*
 * Two-case sealed type marking a user as verified or unverified.
 */
package com.weldaza.fma.feature.profile.domain

sealed class UserState {
    object UserVerified : UserState()

    object UserUnverified : UserState()
}
