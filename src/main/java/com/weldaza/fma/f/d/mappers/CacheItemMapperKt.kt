package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.common.domain.GenderOption

/**
 * Keeps the cached position, whereas the remote mapper takes position as a parameter.
 */
fun CachedGenderOption.toDomain(): GenderOption {
    return GenderOption(
        id = id,
        position = position,
        name = name,
        code = code,
        description = description
    )
}
