package com.weldaza.fma.core.data.remote

import com.mindbodyonline.core.api.Endpoint

/** Gives the endpoint (server address and API key) that requests go to. */
interface EndpointProvider {
    fun getEndpoint(): Endpoint
}
