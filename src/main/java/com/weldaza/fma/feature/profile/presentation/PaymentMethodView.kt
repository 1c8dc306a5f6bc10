package com.weldaza.fma.feature.profile.presentation

/**
 * Payment method suitable for the UI, which includes display-formatted
 * values (essentially everything is a String) and drawable
 * resources.
 *
 */
data class PaymentMethodView(
    val cardImageResource: Int,
    val cardDescription: String,
    val cardLastFour: String,
    val giftCardBalance: String,
    val cardSecondaryInfo: String,
    val cardExpirationInfo: String,
    val isExpired: Boolean,
    val isSubscriberCC: Boolean
)
