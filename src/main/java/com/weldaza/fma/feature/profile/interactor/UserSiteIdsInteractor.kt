/*
 * Returns the gym ids that also appear among the user's site ids, using only the first list that
 * the user-sites flow emits.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.CoroutineInteractor
import com.weldaza.fma.feature.profile.domain.param.GetUserSiteIdsParam
import com.weldaza.fma.feature.profile.domain.param.GetUserSitesParam
import kotlinx.coroutines.flow.first

class UserSiteIdsInteractor(
    private val getGymIds: GetGymIds,
    private val getUserSites: GetUserSites
) : CoroutineInteractor<GetUserSiteIdsParam?, IntArray> {

    override suspend fun invoke(param: GetUserSiteIdsParam?): IntArray {
        return getUserSites(GetUserSitesParam(param?.refresh == true))
            .first()
            .map { it.id }
            .run {
                // Order and duplicates follow getGymIds, not the user's sites. For example, gym
                // ids [3, 1, 2] with sites [2, 3] give [3, 2].
                getGymIds().filter { contains(it) }
            }
            .toIntArray()
    }

}
