/*
 * Maps wallet payment method entities to view models, with one function per card kind. Each
 * function checks the entity's subtype first and throws IllegalStateException on a mismatch, so
 * callers must route each entity to the matching function. Labels, colors and expiration text come
 * from Android resources through the passed context, and amounts are formatted with
 * toCurrencyString.
 */
package com.weldaza.fma.feature.profile.presentation.visit

import android.content.Context
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.isNegative
import com.weldaza.fma.feature.profile.toCurrencyString
import com.weldaza.fma.feature.profile.presentation.AccountBalanceView
import com.weldaza.fma.feature.profile.presentation.PaymentMethodView
import com.weldaza.fma.util.resolveColorAttribute
import com.weldaza.maddancehouse.R
import e.c.c.a.r
import org.apache.commons.lang3.time.FastDateFormat
import java.util.Date
import java.util.Locale

/**
 * Converts a [PaymentMethodEntity] to a [AccountBalanceView]
 * For presentation
 */
internal fun PaymentMethodEntity.toAccountBalancePresentation(context: Context): AccountBalanceView {

    // Only Account entities carry a balance and a location name; any other subtype is rejected
    // here.
    if (this !is PaymentMethodEntity.Account) throw IllegalStateException("Incorrect card type")

    // A negative balance switches the text color attribute to errorTextColor; any other balance
    // uses primaryTextColor.
    val textColor = when {
        balance.isNegative() -> R.attr.errorTextColor
        else -> R.attr.primaryTextColor
    }

    return AccountBalanceView(
        locationName = locationName,
        balance = balance.toCurrencyString(),
        balanceColor = context.resolveColorAttribute(textColor)
    )
}

/**
 * Converts a [PaymentMethodEntity] to a [PaymentMethodView]
 * For presentation
 */
internal fun PaymentMethodEntity.toCreditCardPresentation(context: Context): PaymentMethodView {

    // This is computed before the when because both credit card subtypes share the same field
    // extraction below.
    val isSubscriber = this is PaymentMethodEntity.SubscriberCreditCard

    // These are declared without values, so every when branch must assign all four; the else
    // branch throws, so later code always sees them set.
    val brand: String
    val expirationDate: Date
    val lastFour: String
    val secondaryInfo: String
    when (this) {
        is PaymentMethodEntity.SubscriberCreditCard -> {
            brand = this.brand
            expirationDate = this.expirationDate
            lastFour = this.lastFour
            secondaryInfo = this.secondaryInfo
        }

        is PaymentMethodEntity.CreditCard -> {
            brand = this.brand
            expirationDate = this.expirationDate
            lastFour = this.lastFour
            // Plain credit cards have no secondary info, so the view's secondary info stays empty
            // for them.
            secondaryInfo = ""
        }

        else -> throw IllegalStateException("Incorrect card type")
    }

    // Brand matching is exact and case-sensitive, so "visa" falls back to the generic icon; the
    // label mapping below uses the same fallback.
    val icon = when (brand) {
        "AmericanExpress" -> R.drawable.ic_credit_card_amex
        "MasterCard" -> R.drawable.ic_credit_card_mastercard
        "Visa" -> R.drawable.ic_credit_card_visa
        "Discover" -> R.drawable.ic_credit_card_discover
        else -> R.drawable.ic_credit_card_generic
    }

    val label = when (brand) {
        "AmericanExpress" -> R.string.profile_wallet_credit_card_label_amex
        "MasterCard" -> R.string.profile_wallet_credit_card_label_mastercard
        "Visa" -> R.string.profile_wallet_credit_card_label_visa
        "Discover" -> R.string.profile_wallet_credit_card_label_discover
        else -> R.string.profile_wallet_credit_card_label_generic
    }

    // The month has no leading zero and the year has four digits, both formatted in Locale.US; for
    // March of any year the month string is "3".
    val expirationString = FastDateFormat.getInstance("M", Locale.US).format(expirationDate)
    val expirationYearString = FastDateFormat.getInstance("yyyy", Locale.US).format(expirationDate)
    val isExpired = r.a(expirationString, expirationYearString)

    // The shown date uses the device locale in MM/yyyy form, and isExpired picks which string
    // resource wraps it.
    val expirationText = context.getString(
        if (isExpired) R.string.profile_wallet_credit_card_expiration_date_expired
        else R.string.profile_wallet_credit_card_expiration_date_future,
        FastDateFormat.getInstance("MM/yyyy", Locale.getDefault()).format(expirationDate)
    )

    return PaymentMethodView(
        cardImageResource = icon,
        cardDescription = context.getString(label),
        cardLastFour = lastFour,
        giftCardBalance = "",
        cardSecondaryInfo = secondaryInfo,
        cardExpirationInfo = expirationText,
        isExpired = isExpired,
        isSubscriberCC = isSubscriber
    )
}

/**
 * Converts a [PaymentMethodEntity] to a [PaymentMethodView]
 * For presentation
 */
internal fun PaymentMethodEntity.toGiftCardPresentation(context: Context): PaymentMethodView {

    if (this !is PaymentMethodEntity.GiftCard) throw IllegalStateException("Incorrect card type")

    // Gift cards have no last four digits or expiry, so those fields are empty and isExpired is
    // false; the card number is shown after a leading #.
    return PaymentMethodView(
        cardImageResource = R.drawable.ic_gift_card,
        cardDescription = context.getString(R.string.profile_wallet_gift_card_label),
        cardLastFour = "",
        giftCardBalance = balance.toCurrencyString(),
        cardSecondaryInfo = "#$number",
        cardExpirationInfo = "",
        isExpired = false,
        isSubscriberCC = false
    )
}
