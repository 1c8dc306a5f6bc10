package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.common.data.model.RemoteGenderOption
import com.weldaza.fma.common.domain.GenderOption

/**
 * The caller supplies the position, which is not read from the remote option.
 */
fun RemoteGenderOption.toDomain(position: Int): GenderOption {
    return GenderOption(
        id = id,
        position = position,
        name = name,
        code = code,
        description = description
    )
}
