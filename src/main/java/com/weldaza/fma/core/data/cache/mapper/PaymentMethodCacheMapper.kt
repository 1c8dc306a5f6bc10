package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.core.domain.PaymentMethodEntity
import org.apache.commons.lang3.time.FastDateFormat

/**
 * Returns null for any subtype not listed below, so callers must drop or handle null results.
 * Unused text columns keep their empty defaults, never null.
 */
internal fun PaymentMethodEntity.toCache(siteId: Int): CachedPurchaseHistoryItem? {
    // Credit cards and subscriber cards share the CreditCard type and a yyyy-MM expiry; only a
    // credit card has a studio name. Balances use toPlainString, so a value like 1E+3 is written
    // as 1000.
    return when (this) {
        is PaymentMethodEntity.Account -> CachedPurchaseHistoryItem(
            id = id,
            siteId = siteId,
            type = "Account",
            siteClientId = subscriberId,
            balance = balance.toPlainString(),
            paymentSortOrder = sortOrder,
            studioName = studioName
        )

        is PaymentMethodEntity.CreditCard -> CachedPurchaseHistoryItem(
            id = id,
            siteId = siteId,
            type = "CreditCard",
            siteClientId = subscriberId,
            customerId = billingInfoItemId,
            cardNumber = lastFour,
            brand = brand,
            expiry = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
            paymentSortOrder = sortOrder,
            studioName = studioName
        )
        is PaymentMethodEntity.SubscriberCreditCard -> CachedPurchaseHistoryItem(
            id = id,
            siteId = siteId,
            type = "CreditCard",
            siteClientId = subscriberId,
            holderName = secondaryInfo,
            cardNumber = lastFour,
            brand = brand,
            expiry = FastDateFormat.getInstance("yyyy-MM").format(expirationDate)
        )

        is PaymentMethodEntity.GiftCard -> CachedPurchaseHistoryItem(
            id = id,
            siteId = siteId,
            type = "GiftCard",
            siteClientId = subscriberId,
            balance = balance.toPlainString(),
            cardNumber = number,
            paymentSortOrder = sortOrder
        )

        else -> null // Unknown type
    }
}
