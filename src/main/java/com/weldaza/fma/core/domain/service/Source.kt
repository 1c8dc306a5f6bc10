package com.weldaza.fma.core.domain.service

/** Where a repository takes its data from; null lets it serve the cache and fall back to the network. */
sealed class Source {
    /** The cache only. */
    object Cache : Source()

    /** The network, storing what arrives. */
    object Network : Source()

    /** The network, storing what arrives unless skipCache is set. */
    data class NetworkSkipCache(val skipCache: Boolean) : Source()

    /** What a payment method list is filtered by. */
    enum class Option { SUBSCRIPTION_FILTER }
}
