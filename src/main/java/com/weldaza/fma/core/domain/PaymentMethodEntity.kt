/*
 * Domain payment methods, built from cached purchase history rows by their type string.
 * addStudioName copies only Account and CreditCard with a new studio name.
 */
package com.weldaza.fma.core.domain

import java.math.BigDecimal
import java.util.Date

/** A way the user pays: account balance, cards, gift cards. */
sealed class PaymentMethodEntity {
    data class Account(
        val id: String,
        val balance: BigDecimal,
        val subscriberId: Long? = null,
        val studioName: String = "",
        val sortOrder: Int = 0,
    ) : PaymentMethodEntity() {
        /**
         * An alias of studioName, so both always read the same value.
         */
        val locationName: String get() = studioName
    }

    data class CreditCard(
        val id: String,
        val billingInfoItemId: Long?,
        val brand: String,
        val lastFour: String,
        val expirationDate: Date,
        val subscriberId: Long?,
        val sortOrder: Int = 0,
        val studioName: String = "",
    ) : PaymentMethodEntity()

    /**
     * Has no studio name or sort order; secondaryInfo holds the card holder's name.
     */
    data class SubscriberCreditCard(
        val id: String,
        val brand: String,
        val lastFour: String,
        val expirationDate: Date,
        val subscriberId: Long?,
        val secondaryInfo: String,
    ) : PaymentMethodEntity()

    data class GiftCard(
        val id: String,
        val balance: BigDecimal,
        val number: String,
        val subscriberId: Long? = null,
        val sortOrder: Int = 0,
    ) : PaymentMethodEntity()

    /**
     * The purchase history mapper throws on an unknown type instead of returning Other.
     */
    object Other : PaymentMethodEntity()
}
