package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.common.domain.PaymentMethodEntity
import java.math.BigDecimal

fun CachedPurchaseHistoryItem.toDomain(): PaymentMethodEntity {
    // Type must match these strings exactly, and any other value throws IllegalStateException.
    return when (type) {
        "GiftCard" -> PaymentMethodEntity.GiftCard(
            siteClientId,
            BigDecimal(balance),
            cardNumber,
            paymentSortOrder
        )
        "CreditCard" -> if (studioName.isNotBlank()) {
            // Chosen only for a non-blank studioName; expiry must parse with pattern yyyy-MM or
            // this throws.
            PaymentMethodEntity.CreditCard(
                siteClientId,
                id,
                brand,
                e.c.c.a.u.d_2.b("yyyy-MM").a(expiry) ?: throw IllegalStateException(),
                paymentSortOrder,
                studioName
            )
        } else {
            // A blank studioName falls back to Card, which carries customerId instead.
            PaymentMethodEntity.Card(
                siteClientId,
                customerId,
                id,
                brand,
                e.c.c.a.u.d_2.b("yyyy-MM").a(expiry) ?: throw IllegalStateException(),
                paymentSortOrder
            )
        }
        "Account" -> PaymentMethodEntity.Account(
            siteClientId,
            BigDecimal(balance),
            paymentSortOrder,
            studioName
        )
        else -> throw IllegalStateException()
    }
}
