/*
 * Copies a gender option domain entity into its cached form field for field, each property keeping
 * its name.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.core.domain.GenderOptionEntity

internal fun GenderOptionEntity.toCache() = CachedGenderOption(
    id = id,
    siteId = siteId,
    name = name,
    code = code,
    isDefault = isDefault,
    description = description,
    position = position
)
