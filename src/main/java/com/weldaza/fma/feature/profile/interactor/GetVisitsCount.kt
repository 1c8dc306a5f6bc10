/*
 * Streams a visit count in the same way as the visit list. A fixed parameter goes through the
 * request builder, and each resulting request is counted from the repository's visit results; a
 * request with no site ids yields zero without querying.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.service.UserVisitsRepository
import com.weldaza.fma.feature.profile.domain.VisitFilter
import com.weldaza.fma.feature.profile.domain.param.GetVisitsParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetVisitsCount(
    private val getVisitsCountRequestBuilder: GetVisitsRequestBuilder,
    private val visitsRepository: UserVisitsRepository
) : FlowInteractor<Unit, Int> {

    /**
     * The caller's param is ignored, so every call asks for page 1 with no refresh. The count
     * changes only when the builder emits a new request or the repository emits new results.
     */
    override operator fun invoke(param: Unit?): Flow<Int> =
        getVisitsCountRequestBuilder.invoke(
            GetVisitsParam(
                page = 1,
                includeSubSites = false,
                refresh = false,
                forceRefresh = false,
                isFutureVisits = true,
                visitFilter = VisitFilter.PREVIOUS
            )
        ).flatMapLatest { request ->
            val siteIds = request.siteIds
            // Without any site to query there are no visits to count
            if (siteIds == null || siteIds.isEmpty()) {
                flowOf(0)
            } else {
                VisitsCountFlow(visitsRepository.getVisits(request))
            }
        }
}
