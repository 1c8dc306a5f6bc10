package com.weldaza.fma.core.data.cache.params

import com.weldaza.fma.core.data.cache.ChainSQLiteQuery
import com.weldaza.fma.core.data.cache.toSql

/** One page of the stored purchase history; each sortOrder pair is a column and true for ascending. */
data class CacheQuery(val page: Int, val pageSize: Int, val sortOrder: List<Pair<String, Boolean>>) {
    val query get() = ChainSQLiteQuery("SELECT * FROM purchaseHistory ${sortOrder.toSql()} LIMIT ? OFFSET ?", pageSize, (page - 1) * pageSize)
}

/** One page of the stored passes, the inactive ones too when includeInactive is set. */
data class FindSubscriptionsCacheParam(
    val includeInactive: Boolean,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<String, Boolean>>
)
