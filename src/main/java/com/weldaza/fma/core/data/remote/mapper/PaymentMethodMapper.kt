package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal
import java.util.Date

/**
 * A subscriber card is a credit card whose secure payment template sets SourceType to Subscriber.
 */
fun PaymentMethod.isSubscriberCard(): Boolean {
	return this.type == "CreditCard" &&
		this.getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"
}

internal fun PaymentMethod.toDomain(): PaymentMethodEntity {
	// Unrecognized types map to Other rather than throwing.
	return when (type) {
		"CreditCard" -> when {
			// Checked before the plain credit card branch. Subscriber cards keep the subscriber
			// name but no billing info item ID. A card with no expiry date reads as long expired.
			isSubscriberCard() -> {
				PaymentMethodEntity.SubscriberCreditCard(
					id = uniqueIdentifier,
					brand = getCardType(true),
					lastFour = cardLastFour,
					expirationDate = expirationDate ?: Date(0),
					subscriberId = subscriberId,
					secondaryInfo = subscriberName.orEmpty()
				)
			}

			else -> {
				PaymentMethodEntity.CreditCard(
					id = uniqueIdentifier,
					billingInfoItemId = billingInfoItemId,
					brand = getCardType(true),
					lastFour = cardLastFour,
					expirationDate = expirationDate ?: Date(0),
					subscriberId = subscriberId,
				)
			}
		}

		"GiftCard" -> {
			PaymentMethodEntity.GiftCard(
				id = uniqueIdentifier,
				balance = balance ?: BigDecimal.ZERO,
				number = externalId ?: "",
				subscriberId = subscriberId,
			)
		}

		"Account" -> {
			// Every account uses the fixed identifier "account", not the remote one.
			PaymentMethodEntity.Account(
				id = "account",
				balance = balance ?: BigDecimal.ZERO,
				subscriberId = subscriberId
			)
		}

		else -> PaymentMethodEntity.Other
	}
}
