/*
 * Supplies the EndpointProvider contract by delegating to ApiCallUtils.getEndpoint, returning
 * whatever endpoint that utility yields at call time.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.EndpointProvider
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.core.api.Endpoint

class ApiEndpointProvider : EndpointProvider {
    override fun getEndpoint(): Endpoint {
        return ApiCallUtils.getEndpoint()
    }
}
