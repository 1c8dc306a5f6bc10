/*
 * Maps studio sort keys to cache column names: TYPE to type, STUDIO_NAME to site_name, direction
 * unchanged.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.domain.StudioOrderBy

internal fun StudioOrderBy.toOrderBy(isAscending: Boolean): Pair<String, Boolean> {
    return when (this) {
        StudioOrderBy.TYPE -> "type" to isAscending
        StudioOrderBy.STUDIO_NAME -> "site_name" to isAscending
    }
}
