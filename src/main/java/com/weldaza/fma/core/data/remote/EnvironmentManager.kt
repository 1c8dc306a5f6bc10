package com.weldaza.fma.core.data.remote

/** The current environment is the endpoint that ApiEndpointProvider reads from the setting. */
typealias EnvironmentManager = EndpointProvider
