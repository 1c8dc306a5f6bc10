package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.domain.model.GenderOption

/**
 * Copies every field one to one, with nothing renamed or defaulted.
 */
internal fun GenderOption.toCache() = CachedGenderOption(
    id = id,
    name = name,
    code = code,
    isDefault = isDefault,
    description = description
)
