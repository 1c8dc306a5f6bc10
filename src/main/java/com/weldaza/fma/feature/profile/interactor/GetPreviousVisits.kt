/*
 * Streams the visit lists for a paging parameter. The builder turns the parameter into request
 * objects, and each request is queried through the repository, with the results unwrapped to plain
 * lists.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.service.UserVisitsRepository
import com.weldaza.fma.feature.profile.domain.param.GetVisitsParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetPreviousVisits(
    private val getPreviousVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: UserVisitsRepository
) : FlowInteractor<GetVisitsParam, List<VisitEntity>> {

    /**
     * A null param goes to the builder unchanged. flatMapLatest cancels the running query whenever
     * the builder emits a newer request, and a request without site ids yields one empty list
     * without a repository call.
     */
    override operator fun invoke(param: GetVisitsParam?): Flow<List<VisitEntity>> =
        getPreviousVisitsRequestBuilder.invoke(param).flatMapLatest { request ->
            val siteIds = request.siteIds
            // Without any site to query there are no visits to load
            if (siteIds == null || siteIds.isEmpty()) {
                flowOf(emptyList())
            } else {
                PreviousVisitsFlow(userVisitsRepository.getVisits(request))
            }
        }
}
