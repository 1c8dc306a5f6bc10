/*
 * Maps the sole sale sort key to the sale_date column, keeping its direction.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.domain.SaleOrderBy

internal fun SaleOrderBy.toOrderBy(isAscending: Boolean): Pair<String, Boolean> {
    return when (this) {
        SaleOrderBy.SALE_DATE -> "sale_date" to isAscending
    }
}
