// Stand-in for the closed sales library's PaymentMethod: one stored way to pay (card, gift card, account).
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal
import java.util.Date

class PaymentMethod(
    val type: String,
    val uniqueIdentifier: String,
    val cardType: String? = null,
    val cardLastFour: String = "",
    val expirationDate: Date? = null,
    val subscriberId: Long? = null,
    val subscriberName: String? = null,
    val balance: BigDecimal? = null,
    val externalId: String? = null,
    val securePaymentTemplate: Map<String, String>? = null
) {
    /** Set from the user's billing info; a card without one cannot be removed. */
    var billingInfoItemId: Long? = null

    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate?.get(key)

    /** The card brand, upper-cased when [upperCase] is set. */
    fun getCardType(upperCase: Boolean): String =
        cardType.orEmpty().let { if (upperCase) it.uppercase() else it }
}
