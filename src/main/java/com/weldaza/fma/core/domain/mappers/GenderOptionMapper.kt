package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.remote.GenderOption
import com.weldaza.fma.core.domain.GenderOptionEntity

/**
 * The caller supplies the site id, which is not read from the remote option.
 */
fun GenderOption.toDomain(siteId: Int): GenderOptionEntity {
    return GenderOptionEntity(
        id = id,
        siteId = siteId,
        name = name,
        code = code,
        description = description.orEmpty(),
        isDefault = isDefault
    )
}
