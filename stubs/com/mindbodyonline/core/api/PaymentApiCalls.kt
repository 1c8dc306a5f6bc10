// Stand-in for the closed library's PaymentApiCalls: reads a site's payment configuration for the user.
package com.mindbodyonline.core.api

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration

object PaymentApiCalls {
    @JvmStatic
    fun getPaymentConfiguration(
        siteId: Int,
        listener: Response.Listener<PaymentConfiguration>,
        errorListener: Response.ErrorListener
    ) {
        ApiCallUtils.send(
            Request.Method.GET, "/rest/sites/$siteId/paymentconfiguration",
            PaymentConfiguration::class.java, listener, errorListener
        )
    }
}
