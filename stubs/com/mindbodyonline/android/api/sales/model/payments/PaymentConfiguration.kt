// Stand-in for the closed sales library's PaymentConfiguration: the payment methods a site accepts from the user.
package com.mindbodyonline.android.api.sales.model.payments

class PaymentConfiguration(val paymentMethods: List<PaymentMethod>) {
    /** Gives each payment method the id of the billing info item that names it. */
    fun assignBillingInfoItemIds(items: Array<BillingInfoItem>?) {
        paymentMethods.forEach { method ->
            method.billingInfoItemId = items?.firstOrNull { it.paymentMethodId == method.uniqueIdentifier }?.id
        }
    }
}
