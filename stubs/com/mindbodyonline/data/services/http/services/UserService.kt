// Stand-in for the closed library's http UserService: the signed-in user's details, billing info and payment methods.
package com.mindbodyonline.data.services.http.services

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.domain.User

class UserService {
    fun getUser(listener: Response.Listener<User>, errorListener: Response.ErrorListener) {
        ApiCallUtils.send(Request.Method.GET, "/rest/user", User::class.java, listener, errorListener)
    }

    /** Changes the given fields of the signed-in user; answers the user as changed. */
    fun updateUser(fields: Map<String, Any?>, listener: Response.Listener<User>, errorListener: Response.ErrorListener) {
        ApiCallUtils.send(Request.Method.PUT, "/rest/user", User::class.java, listener, errorListener, fields)
    }

    fun getBillingInfo(listener: Response.Listener<Array<BillingInfoItem>>, errorListener: Response.ErrorListener) {
        ApiCallUtils.send(Request.Method.GET, "/rest/user/billinginfo", Array<BillingInfoItem>::class.java, listener, errorListener)
    }

    /** [id] is the billing info item id of the stored card. */
    fun deletePaymentMethod(id: Long, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) {
        ApiCallUtils.send(Request.Method.DELETE, "/rest/user/billinginfo/$id", Void::class.java, listener, errorListener)
    }
}
