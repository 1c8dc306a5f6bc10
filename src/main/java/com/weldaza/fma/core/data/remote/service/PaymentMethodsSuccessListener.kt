/*
 * Completes the payment-method listing in two stages: once the payment configuration arrives, it
 * requests the user's billing info through the owning service's userService, passes those items to
 * assignBillingInfoItemIds on the configuration, and resumes with the configuration's payment
 * methods. Both stages share the one continuation, so only one of the inner callbacks resumes it.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Listener for get payment methods request success.
 */
class PaymentMethodsSuccessListener(
    private val continuation: CancellableContinuation<List<PaymentMethod>>,
    private val service: PaymentMethodServiceImpl,
    siteId: Int
) : Response.Listener<PaymentConfiguration> {

    override fun onResponse(paymentConfiguration: PaymentConfiguration?) {
        service.userService.getBillingInfo(
            object : Response.Listener<Array<BillingInfoItem>> {
                override fun onResponse(items: Array<BillingInfoItem>?) {
                    // The configuration is updated before resuming, so the returned payment
                    // methods already carry whatever assignBillingInfoItemIds sets from the
                    // billing items.
                    paymentConfiguration?.assignBillingInfoItemIds(items)
                    continuation.resume(paymentConfiguration!!.paymentMethods)
                }
            },
            object : Response.ErrorListener {
                // A billing info failure fails the whole listing even though the configuration
                // itself loaded.
                override fun onErrorResponse(error: VolleyError) {
                    continuation.resumeWithException(error)
                }
            }
        )
    }
}
