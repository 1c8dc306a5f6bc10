// Stand-in for the closed sales library's BillingInfoItem: a stored card's billing record.
package com.mindbodyonline.android.api.sales.model.payments

class BillingInfoItem(val id: Long, val paymentMethodId: String)
