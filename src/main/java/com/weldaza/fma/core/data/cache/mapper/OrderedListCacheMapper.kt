/*
 * Builds the cache query for gender options, converting each domain sort key into a column name
 * and direction.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.params.GetGenderOptionsCacheParam
import com.weldaza.fma.core.domain.GenderOptionOrderBy
import com.weldaza.fma.core.domain.params.FindGenderOptionsParam

internal fun FindGenderOptionsParam.toCache(): GetGenderOptionsCacheParam {
    return GetGenderOptionsCacheParam(
        siteId = siteId,
        sortOrder = sortOrder.map { (orderBy, dir) -> orderBy.toOrderBy(dir) }
    )
}

/**
 * Keeps the direction flag as given; for example NAME with false yields the pair
 * gender_option_name, false.
 */
internal fun GenderOptionOrderBy.toOrderBy(isAscending: Boolean): Pair<String, Boolean> {
    return when (this) {
        GenderOptionOrderBy.ID -> "id" to isAscending
        GenderOptionOrderBy.NAME -> "gender_option_name" to isAscending
    }
}
