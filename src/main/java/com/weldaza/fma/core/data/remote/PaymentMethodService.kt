/*
 * Suspending calls to fetch the account balance as a BigDecimal, list one site's payment methods
 * and remove a payment method by id.
 */
package com.weldaza.fma.core.data.remote

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

interface PaymentMethodService {
    suspend fun getAccountBalance(): BigDecimal
    suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod>
    suspend fun removePaymentMethod(id: Long): Boolean
}
