// Stand-in for the closed library's connect Endpoint: the same endpoint as com.mindbodyonline.core.api.Endpoint.
package com.mindbodyonline.connect.utils

typealias Endpoint = com.mindbodyonline.core.api.Endpoint
