/*
 * Parameter objects for profile visit queries and for cancel, refresh and cache requests. They
 * only hold values and check nothing.
 */
package com.weldaza.fma.feature.profile.domain.param

import com.weldaza.fma.feature.profile.domain.VisitFilter
import java.util.Date
import java.util.Locale

/** Which visits to get. */
data class GetVisitsParam(
    val visitFilter: VisitFilter = VisitFilter.ALL,
    val daysBack: Int? = null,
    val daysAfter: Int? = null,
    val canceled: Boolean? = null,
    val noShowed: Boolean? = null,
    val areReservationsLoaded: Boolean = false,
    val isClassesOnly: Boolean = false,
    val page: Int? = null,
    val pageSize: Int? = null,
    val includeSubSites: Boolean = false,
    val refresh: Boolean = false,
    val forceRefresh: Boolean = false,
    val isFutureVisits: Boolean = false,
    val includeLateCancel: Boolean? = null,
    val includeWaitList: Boolean? = null,
) {
    /**
     * Read-only alternate names for the filter, page and include flags. For example,
     * GetVisitsParam(noShowed = true).includeNoShow is true, while includeCancelled stays null.
     */
    val filter: VisitFilter get() = visitFilter
    val pageIndex: Int? get() = page
    val includeNoShow: Boolean? get() = noShowed
    val includeCancelled: Boolean? get() = canceled
}

data class TimeRangeParam(val start: Date, val end: Date, val locale: Locale)

data class CancelAppointmentParam(val appointmentId: Long, val reason: String)

data class CancelClassParam(val classId: Long, val sessionIndex: Long)

/**
 * CancelVisit passes waitlistId and then siteId, in that order, to the class service's
 * cancelWaitlist.
 */
data class CancelWaitlistParam(val waitlistId: Int, val siteId: String)

/**
 * forceRefresh defaults to false. GetActivePasses and GetInactivePasses treat a null param the
 * same as false.
 */
data class ForceRefreshParams(val forceRefresh: Boolean = false)

data class GetUserInformationParam(val refresh: Boolean = false)

data class GetUserSiteIdsParam(val refresh: Boolean = false)

data class GetUserSitesParam(val isCacheOnly: Boolean = false)
