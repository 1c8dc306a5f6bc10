/*
 * Exposes account balance, payment method listing and payment method removal as suspend functions,
 * each wrapping a callback-based request with listeners that resume the suspended continuation.
 * userService is internal, and PaymentMethodsSuccessListener relies on that to reach back through
 * this instance and issue its follow-up billing info request.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.PaymentMethodService
import com.weldaza.fma.server.api.request.AccountBalanceRequest
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.core.api.PaymentApiCalls
import com.mindbodyonline.data.services.http.services.UserService
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.BigDecimal

/**
 * PaymentMethodService implementation to get user account balance, get list of payment methods,
 * and remove a payment method.
 */
class PaymentMethodServiceImpl(
    internal val userService: UserService
) : PaymentMethodService {

    /**
     * AccountBalanceRequest takes the error listener before the success listener, and nothing is
     * sent until execute is called; a response without a balance yields zero.
     */
    override suspend fun getAccountBalance(): BigDecimal =
        suspendCancellableCoroutine { continuation ->
            AccountBalanceRequest(
                AccountBalanceErrorListener(continuation),
                AccountBalanceSuccessListener(continuation)
            ).execute()
        }

    /**
     * Completes only after two requests, the payment configuration for siteId and then the billing
     * info fetched by the success listener, so a failure in either throws its VolleyError.
     */
    override suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod> =
        suspendCancellableCoroutine { continuation ->
            PaymentApiCalls.getPaymentConfiguration(
                siteId,
                PaymentMethodsSuccessListener(continuation, this, siteId),
                PaymentMethodsErrorListener(continuation)
            )
        }

    /**
     * Resumes with true on successful deletion or throws the request's VolleyError; these
     * listeners never resume with false.
     */
    override suspend fun removePaymentMethod(id: Long): Boolean =
        suspendCancellableCoroutine { continuation ->
            userService.deletePaymentMethod(
                id,
                RemovePaymentMethodSuccessListener(continuation),
                RemovePaymentMethodErrorListener(continuation)
            )
        }
}
