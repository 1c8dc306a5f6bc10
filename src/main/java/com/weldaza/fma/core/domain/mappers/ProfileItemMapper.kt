/*
 * Turns a sale item into a Purchase profile row, passing its name, date and price unchanged.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState

fun SaleItemEntity.toProfilePaymentMethodItemState(): ProfilePaymentMethodItemState.Purchase =
    ProfilePaymentMethodItemState.Purchase(name, date, price)
