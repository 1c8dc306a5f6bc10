/*
 * Wraps an already successful cached global-settings result in a cold flow that emits its domain
 * form once per collection.
 */
package com.weldaza.fma.purchasehistory

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.core.domain.mappers.toDomain
import kotlinx.coroutines.flow.flow

private fun CachedOptionCollector(
    cachedResult: CacheResult.Success<CachedGlobalSettings>
) = flow { emit(cachedResult.value.toDomain()) }
