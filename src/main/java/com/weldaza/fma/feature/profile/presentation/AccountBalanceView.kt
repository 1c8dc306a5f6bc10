package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

/**
 * One location's account balance suitable for display in the user interface.
 *
 */
data class AccountBalanceView constructor(
    val locationName: String,
    val balance: String,
    @ColorInt val balanceColor: Int
)
