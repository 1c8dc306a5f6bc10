package com.weldaza.fma.feature.profile.domain

/**
 * Two states only; there is no pending or unknown value.
 */
enum class AuthState { AUTHENTICATED, UNAUTHENTICATED }

/** Whether a sign-in dependent element shows. */
enum class AuthVisibility { HIDE, SHOW }
