package com.weldaza.fma.core.domain.params

import com.weldaza.fma.core.domain.GenderOptionOrderBy
import com.weldaza.fma.core.domain.SaleOrderBy
import com.weldaza.fma.core.domain.SubscriptionOrderBy
import java.util.Date

/** Which gender options to get, cached under the site id. */
data class FindGenderOptionsParam(
    val locationId: Int,
    val onlyActiveOptions: Boolean = true,
    val includeDefaultOptions: Boolean = true,
    val sortOrder: List<Pair<GenderOptionOrderBy, Boolean>> = emptyList(),
    val siteId: Int = locationId,
    val clientId: Long? = null,
)

/** What the gender field asks for. */
data class GetGenderOptionsParam(
    val isActiveOnly: Boolean = true,
    val isIncludeDefaults: Boolean = true,
    val isRefresh: Boolean = false,
)

/** A page of the user's purchases between two dates. */
data class FindPurchaseHistoryParam(
    val clientId: Long,
    val startDate: Date,
    val endDate: Date,
    val page: Int = 1,
    val pageSize: Int = 10,
    val sortOrder: List<Pair<SaleOrderBy, Boolean>> = emptyList(),
    val siteId: Int? = null,
)

/** A page of the user's subscriptions (passes). */
data class FindSubscriptionsParam(
    val includeInactive: Boolean,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<SubscriptionOrderBy, Boolean>> = emptyList(),
)

/** Whose passes, at which sites. */
data class GetUserPassesParam(val clientId: Long, val isUnlimited: Boolean?, val siteIds: IntArray)

data class TagParam(val tagId: Long)
