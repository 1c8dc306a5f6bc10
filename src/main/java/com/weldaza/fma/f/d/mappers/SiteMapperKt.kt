package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.common.domain.SiteIdEntity
import com.mindbodyonline.domain.UserSite

fun UserSite.toDomain(): SiteIdEntity {
    // Uses the same field layout as the CachedLocation mapper, so keep both in step.
    return SiteIdEntity(
        id,
        siteId,
        siteName,
        siteClientId
    )
}
