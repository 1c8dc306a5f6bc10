/*
 * Flags cache entries older than their maxAge, and an empty collection is never stale.
 */
package com.weldaza.fma.core.data.cache.entities

import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Collection<BaseCache>.isStale(): Boolean {
    var any = false
    for (cacheEntry in this) {
        any = any or cacheEntry.isStale()
    }
    return any
}

/**
 * Because of abs, timestamps in the future also count as aged, and with maxAge 5 MINUTES an entry
 * is stale beyond 300000 ms.
 */
fun BaseCache.isStale(maxAge: Long = this.maxAge, timeUnit: TimeUnit = this.timeUnit): Boolean =
    timeUnit.toMillis(maxAge) < abs(timestamp - System.currentTimeMillis())
