/*
 * Emits a single UserVisitsRequest made from the param, the user id and the user's site ids.
 * Global settings are read only for the previous-visits filter, to limit the request to signed-in
 * visits.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.remote.service.params.UserStatus
import com.weldaza.fma.core.data.remote.service.params.UserVisitsRequest
import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.VisitFilter
import com.weldaza.fma.feature.profile.domain.param.GetVisitsParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import java.util.Date

class GetVisitsRequestBuilder(
    private val getUserId: GetUserId,
    private val getUserSiteIds: GetUserSiteIds,
    private val getWapGlobalSettings: GetWapGlobalSettings
) : Interactor<GetVisitsParam, Flow<UserVisitsRequest>> {

    /**
     * These are the paging defaults, used when the param or its page fields are null.
     */
    companion object {
        private const val BATCH_PAGE_SIZE: Int = 7
        private const val BATCH_START_PAGE_INDEX: Int = 1
    }

    /**
     * The flow is cold, so this body runs again on each collection, and Date() takes the time of
     * collection. A null param gives null include flags, default paging, no date windows and
     * status NONE.
     */
    override fun invoke(param: GetVisitsParam?) = flow {
        // The signed-in state is only looked up for previous visits
        val showSignedInVisitsOnly = if(param?.filter == VisitFilter.PREVIOUS) {  getWapGlobalSettings.invoke().first().showSignedInVisitsOnly }else { false }
        // showSignedInVisitsOnly can only be true for PREVIOUS, so every other filter gets NONE.
        val userStatus = if (showSignedInVisitsOnly) UserStatus.IS_SIGNED_IN else UserStatus.NONE

        val request = UserVisitsRequest(
            userId = getUserId(),
            includeNoShow = param?.includeNoShow,
            includeLateCancel = param?.includeLateCancel,
            includeCancelled = param?.includeCancelled,
            includeWaitList = param?.includeWaitList,
            siteIds = getUserSiteIds(),
            pageIndex = param?.pageIndex ?: BATCH_START_PAGE_INDEX,
            pageSize = param?.pageSize ?: BATCH_PAGE_SIZE,
            previousVisitsWindow = if (param?.filter == VisitFilter.PREVIOUS) Date() else null,
            upcomingVisitsWindow = if (param?.filter == VisitFilter.UPCOMING) Date() else null,
            isUpcomingDesc = param?.filter == VisitFilter.UPCOMING,
            userStatus = userStatus
        )
        emit(request)
    }
}
