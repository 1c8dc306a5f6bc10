/*
 * Copies a cached user site's id, site id, name and client id into a SiteIdEntity.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.domain.SiteIdEntity

fun CachedUserSite.toDomain(): SiteIdEntity {
    return SiteIdEntity(
        id,
        siteId,
        siteName,
        siteClientId
    )
}
