/*
 * Values for a page of a user's visits. The include flags, site ids and date windows are nullable
 * and may be left unset, while paging, sort direction and user status must always be given.
 */
package com.weldaza.fma.core.data.remote.service.params

import java.util.Date

enum class UserStatus { IS_SIGNED_IN, NONE }

/** A page of the user's visits at the given sites. */
data class UserVisitsRequest(
    val userId: Long,
    val includeNoShow: Boolean?,
    val includeLateCancel: Boolean?,
    val includeCancelled: Boolean?,
    val includeWaitList: Boolean?,
    val siteIds: IntArray?,
    val pageIndex: Int,
    val pageSize: Int,
    val previousVisitsWindow: Date?,
    val upcomingVisitsWindow: Date?,
    val isUpcomingDesc: Boolean,
    val userStatus: UserStatus,
)
