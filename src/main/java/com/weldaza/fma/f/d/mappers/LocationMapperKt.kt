package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.core.data.cache.entities.CachedLocation
import com.weldaza.fma.common.domain.SiteIdEntity

fun CachedLocation.toDomain(): SiteIdEntity {
    // Positional, so the order must match the SiteIdEntity constructor.
    return SiteIdEntity(
        id,
        siteId,
        siteName,
        siteClientId
    )
}
