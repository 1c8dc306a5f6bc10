package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.BaseCache
import com.weldaza.fma.core.data.cache.entities.isStale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** What the cache holds for a query: the rows, nothing usable (a miss or stale rows), or the error reading it. */
sealed class CacheResult<out T> {
    data class Success<out T>(val value: T) : CacheResult<T>()
    object Empty : CacheResult<Nothing>()
    data class Error(val error: Throwable) : CacheResult<Nothing>()
}

/** Each list the cache emits, as a Success unless it is empty or stale. */
fun <T : BaseCache> Flow<List<T>>.toFlow(): Flow<CacheResult<List<T>>> =
    map<List<T>, CacheResult<List<T>>> { if (it.isEmpty() || it.isStale()) CacheResult.Empty else CacheResult.Success(it) }
        .catch { emit(CacheResult.Error(it)) }
