package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.core.domain.WapLocationEntity

/**
 * The studio becomes the cached name and site, and its country the cached address.
 */
internal fun WapLocationEntity.toCache() = CachedPurchaseItem(
    id = id,
    name = studioName,
    address = country,
    city = city,
    state = state,
    siteId = studioId,
    locationId = locationId,
    isActive = isFavorite
)
