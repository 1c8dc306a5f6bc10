package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedSiteId
import com.weldaza.fma.domain.model.SiteIdEntity

/**
 * A field-for-field copy of id, name, url and time zone.
 */
internal fun SiteIdEntity.toCache() = CachedSiteId(
    id = id,
    name = name,
    url = url,
    timeZone = timeZone
)
