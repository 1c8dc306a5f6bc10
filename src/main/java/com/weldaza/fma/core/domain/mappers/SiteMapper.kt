package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.domain.SiteIdEntity
import com.mindbodyonline.domain.UserSite

fun UserSite.toDomain(): SiteIdEntity {
    // Uses the same field layout as the CachedUserSite mapper, so keep both in step.
    return SiteIdEntity(
        id,
        siteId,
        siteName,
        siteClientId
    )
}
