package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.core.domain.GenderOptionEntity

/**
 * Keeps the cached position and site id, whereas the remote mapper takes the site id as a parameter.
 */
fun CachedGenderOption.toDomain(): GenderOptionEntity {
    return GenderOptionEntity(
        id = id,
        siteId = siteId,
        isDefault = isDefault,
        position = position,
        name = name,
        code = code,
        description = description
    )
}
