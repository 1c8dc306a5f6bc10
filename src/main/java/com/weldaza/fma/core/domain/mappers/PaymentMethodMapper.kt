/*
 * Turns a cached purchase history item into a PaymentMethodEntity chosen by its type string.
 * GiftCard and Account items carry a BigDecimal balance. A CreditCard item becomes a studio card
 * or a subscriber card, depending on whether it has a studio name. Any other type throws
 * IllegalStateException.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.core.domain.PaymentMethodEntity
import java.math.BigDecimal
import org.apache.commons.lang3.time.FastDateFormat

fun CachedPurchaseHistoryItem.toDomain(): PaymentMethodEntity {
    // The match is exact and case-sensitive, so text such as "giftcard" or "Credit Card" falls
    // through to the else branch and throws.
    return when (type) {
        "GiftCard" -> PaymentMethodEntity.GiftCard(
            id = id,
            balance = BigDecimal(balance),
            number = cardNumber,
            subscriberId = siteClientId,
            sortOrder = paymentSortOrder
        )
        "CreditCard" -> if (studioName.isNotBlank()) {
            // Expiry is parsed with a yyyy-MM pattern, so only the year and month are kept and the
            // day falls on the first of the month.
            PaymentMethodEntity.CreditCard(
                id = id,
                billingInfoItemId = customerId,
                brand = brand,
                lastFour = cardNumber,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expiry) ?: throw IllegalStateException(),
                subscriberId = siteClientId,
                sortOrder = paymentSortOrder,
                studioName = studioName
            )
        } else {
            // A blank studioName falls back to SubscriberCreditCard, which carries the holder name instead.
            PaymentMethodEntity.SubscriberCreditCard(
                id = id,
                brand = brand,
                lastFour = cardNumber,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expiry) ?: throw IllegalStateException(),
                subscriberId = siteClientId,
                secondaryInfo = holderName
            )
        }
        "Account" -> PaymentMethodEntity.Account(
            id = id,
            balance = BigDecimal(balance),
            subscriberId = siteClientId,
            studioName = studioName,
            sortOrder = paymentSortOrder
        )
        else -> throw IllegalStateException()
    }
}
