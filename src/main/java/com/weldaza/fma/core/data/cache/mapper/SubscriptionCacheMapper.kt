/*
 * Converts subscription search parameters to a cache query and maps each subscription sort key to
 * its column, leaving the direction flag unchanged.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.params.FindSubscriptionsCacheParam
import com.weldaza.fma.core.domain.SubscriptionOrderBy
import com.weldaza.fma.core.domain.params.FindSubscriptionsParam

internal fun FindSubscriptionsParam.toCache(): FindSubscriptionsCacheParam {
    return FindSubscriptionsCacheParam(
        includeInactive = includeInactive,
        page = page,
        pageSize = pageSize,
        sortOrder = sortOrder.map { (orderBy, dir) -> orderBy.toOrderBy(dir) }
    )
}

internal fun SubscriptionOrderBy.toOrderBy(isAscending: Boolean): Pair<String, Boolean> {
    // The when has no else branch, so a new sort key must get its own column here before this
    // compiles; STATUS sorts on is_active.
    return when (this) {
        SubscriptionOrderBy.ID -> "id" to isAscending
        SubscriptionOrderBy.EXPIRATION_DATE -> "expiration_date" to isAscending
        SubscriptionOrderBy.PAYMENT_DATE -> "payment_date" to isAscending
        SubscriptionOrderBy.STATUS -> "is_active" to isAscending
    }
}
