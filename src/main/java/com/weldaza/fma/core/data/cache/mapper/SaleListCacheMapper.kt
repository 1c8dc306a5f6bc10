/*
 * Builds a paged cache query from purchase history parameters; page and page size pass through and
 * sort keys become column and direction pairs.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.params.CacheQuery
import com.weldaza.fma.core.domain.params.FindPurchaseHistoryParam

internal fun FindPurchaseHistoryParam.toCache(): CacheQuery {
    return CacheQuery(
        page = page,
        pageSize = pageSize,
        sortOrder = sortOrder.map { (orderBy, dir) -> orderBy.toOrderBy(dir) }
    )
}
