// Stand-in for the closed sales library's MBSalesAccessParams: the client credentials and headers of its calls.
package com.mindbodyonline.android.api.sales.params

abstract class MBSalesAccessParams {
    abstract fun getClientId(): String
    abstract fun getClientSecret(): String
    abstract fun getApiClientHeaders(): MutableMap<String, String>
}
