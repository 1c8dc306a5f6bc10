/*
 * Wraps a payment method as a profile list item state. It also sets a studio name on a copy of a
 * credit card or account and returns every other kind unchanged.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState

fun PaymentMethodEntity.toProfilePaymentMethodItemState(): ProfilePaymentMethodItemState =
    ProfilePaymentMethodItemState.PaymentMethodState(this)

fun PaymentMethodEntity.addStudioName(name: String): PaymentMethodEntity =
    when (this) {
        is PaymentMethodEntity.CreditCard -> this.copy(studioName = name)
        is PaymentMethodEntity.Account -> this.copy(studioName = name)
        else -> this
    }
