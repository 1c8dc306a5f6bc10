// Stand-in for the closed platform NetworkLogRegistry: the list of services whose traffic is logged.
package com.platform.logging.network.setup

object NetworkLogRegistry {
    private val sources = mutableSetOf<Any>()

    @JvmStatic
    fun register(source: Any) {
        sources += source
    }
}
