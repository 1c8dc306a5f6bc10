/*
 * Lookup key pairing a site id with column-name and ascending sort pairs.
 */
package com.weldaza.fma.core.data.cache.params

data class FindPaymentMethodsCacheParam(
    val siteId: Int,
    val sortOrder: List<Pair<String, Boolean>>
)
