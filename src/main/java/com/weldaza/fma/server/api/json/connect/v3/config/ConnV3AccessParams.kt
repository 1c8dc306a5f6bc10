/*
 * Supplies sales API access parameters: no client credentials, and request headers carrying the
 * endpoint's v3 API key.
 */
package com.weldaza.fma.server.api.json.connect.v3.config

import com.mindbodyonline.android.api.sales.params.MBSalesAccessParams
import com.mindbodyonline.connect.utils.Endpoint

class ConnV3AccessParams(private val endpoint: Endpoint) : MBSalesAccessParams() {
    override fun getClientId(): String {
        return ""
    }

    override fun getClientSecret(): String {
        return ""
    }

    /**
     * Each call builds a new mutable map, so a caller may add headers without affecting later
     * calls.
     */
    override fun getApiClientHeaders(): MutableMap<String, String> {
        return hashMapOf("Api-Key" to endpoint.v3ApiKey)
    }
}
