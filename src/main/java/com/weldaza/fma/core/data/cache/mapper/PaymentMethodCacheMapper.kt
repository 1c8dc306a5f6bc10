package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.domain.model.PaymentMethodEntity

/**
 * Returns null for any subtype not listed below, so callers must drop or handle null results. Only
 * stored cards keep a real date, and every other kind writes 0. Unused text columns get empty
 * strings, never null.
 */
internal fun PaymentMethodEntity.toCache(): CachedPurchaseHistoryItem? {
    // Credit cards and stored cards share the CreditCard method tag and a yyyy-MM expiry. Balances
    // use toPlainString, so a value like 1E+3 is written as 1000.
    return when (this) {
        is PaymentMethodEntity.Account -> CachedPurchaseHistoryItem(
            id = id,
            date = 0,
            method = "Account",
            machineCardHolder = "",
            machineCardNumber = "",
            machineCardExpiry = "",
            checkNumber = "",
            checkAmount = balance.toPlainString(),
            checkBank = rank,
            checkAccount = currencyCode
        )

        is PaymentMethodEntity.CreditCard -> CachedPurchaseHistoryItem(
            id = id,
            date = 0,
            method = "CreditCard",
            machineCardHolder = holderName,
            machineCardNumber = number,
            machineCardExpiry = e.c.c.a.u.d_2.b("yyyy-MM").a(expirationDate),
            checkNumber = "",
            checkAmount = "",
            checkBank = displayOrder,
            checkAccount = brand
        )
        is PaymentMethodEntity.StoredCard -> CachedPurchaseHistoryItem(
            id = id,
            date = createdAt,
            method = "CreditCard",
            machineCardHolder = holderName,
            machineCardNumber = number,
            machineCardExpiry = e.c.c.a.u.d_2.b("yyyy-MM").a(expirationDate),
            checkNumber = "",
            checkAmount = "",
            checkBank = displayOrder,
            checkAccount = ""
        )

        is PaymentMethodEntity.GiftCard -> CachedPurchaseHistoryItem(
            id = id,
            date = 0,
            method = "GiftCard",
            machineCardHolder = "",
            machineCardNumber = "",
            machineCardExpiry = "",
            checkNumber = maskedNumber,
            checkAmount = balance.toPlainString(),
            checkBank = status,
            checkAccount = ""
        )

        else -> null // Unknown type
    }
}
