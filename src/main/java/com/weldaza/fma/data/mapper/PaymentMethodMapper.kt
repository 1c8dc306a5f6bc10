package com.weldaza.fma.data.mapper

import com.weldaza.fma.domain.PaymentMethodEntity
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/**
 * A subscriber card is a credit card whose secure payment template sets SourceType to Subscriber.
 */
fun PaymentMethod.isSubscriberCard(): Boolean {
	return this.type == "CreditCard" &&
		this.getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"
}

internal fun PaymentMethod.toDomain(): PaymentMethodEntity {
	// Unrecognized types map to Unknown rather than throwing.
	return when (type) {
		"CreditCard" -> when {
			// Checked before the plain credit card branch. Subscriber cards keep the subscriber
			// name but no billing info item ID.
			isSubscriberCard() -> {
				PaymentMethodEntity.SubscriberCard(
					uniqueIdentifier = uniqueIdentifier,
					cardType = getCardType(true),
					cardLastFour = cardLastFour,
					expirationDate = expirationDate,
					subscriberId = subscriberId,
					subscriberName = subscriberName
				)
			}

			else -> {
				PaymentMethodEntity.CreditCard(
					uniqueIdentifier = uniqueIdentifier,
					billingInfoItemId = billingInfoItemId,
					cardType = getCardType(true),
					cardLastFour = cardLastFour,
					expirationDate = expirationDate,
					subscriberId = subscriberId,
				)
			}
		}

		"GiftCard" -> {
			PaymentMethodEntity.GiftCard(
				uniqueIdentifier = uniqueIdentifier,
				amount = balance ?: BigDecimal.ZERO,
				externalId = externalId ?: "",
				subscriberId = subscriberId,
			)
		}

		"Account" -> {
			// Every account uses the fixed identifier "account", not the remote one.
			PaymentMethodEntity.Account(
				uniqueIdentifier = "account",
				balance = balance ?: BigDecimal.ZERO,
				subscriberId = subscriberId,
				subscriberName = subscriberName
			)
		}

		else -> PaymentMethodEntity.Unknown
	}
}
