package com.weldaza.fma.util

import com.mindbodyonline.android.util.log.Logger

/** The app's usage events; they go to the app's log (Logger), no analytics service takes them. */
class Analytics private constructor() {

    /** An event with its attributes given as key, value, key, value, ... */
    fun logEvent(event: String, vararg keysAndValues: Any?) =
        logAttributes(event, keysAndValues.toList().chunked(2).associate { it[0].toString() to it.getOrNull(1) })

    fun logAttributes(event: String, attributes: Map<String, Any?>) = Logger.d("Analytics", "$event $attributes")

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun initialize() = Logger.d("Analytics", "started")

        @JvmStatic
        fun getInstance() = instance
    }
}
