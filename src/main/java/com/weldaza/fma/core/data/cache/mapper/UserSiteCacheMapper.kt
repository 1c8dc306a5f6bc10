package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.domain.SiteIdEntity

/**
 * A field-for-field copy of id, site id, site name and site client id.
 */
internal fun SiteIdEntity.toCache() = CachedUserSite(
    id = id,
    siteId = siteId,
    siteName = siteName,
    siteClientId = siteClientId
)
