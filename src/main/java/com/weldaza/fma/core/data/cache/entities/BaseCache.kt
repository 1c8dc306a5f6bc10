package com.weldaza.fma.core.data.cache.entities

import java.util.concurrent.TimeUnit

/** A cached row: when it was written, and how long it stays fresh (a day unless a row says otherwise). */
interface BaseCache {
    var timestamp: Long
    val maxAge: Long get() = 1
    val timeUnit: TimeUnit get() = TimeUnit.DAYS
}
