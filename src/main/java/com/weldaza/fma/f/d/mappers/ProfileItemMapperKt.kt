package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.common.domain.Sale
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState

/**
 * The argument order is date, name, dateTime, which differs from Sale's field order.
 */
fun Sale.toProfilePaymentMethodItemState(): ProfilePaymentMethodItemState.Purchase =
    ProfilePaymentMethodItemState.Purchase(date, name, dateTime)
