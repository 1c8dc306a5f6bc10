package com.weldaza.fma.flags

/**
 * Private setters mean nothing outside this object changes either flag.
 */
object FeatureFlags {
    /**
     * Whether the feature flags are ready to be used. Set to true.
     */
    var ready: Boolean = true
        private set

    /**
     * Whether the feature flags are active. Set to false.
     */
    var active: Boolean = false
        private set
}
