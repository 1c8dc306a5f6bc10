/*
 * Hands a user-sites request straight to the repository, choosing only the source; the
 * repository's flow is returned unchanged.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.SiteIdEntity
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.service.UserSitesRepository
import com.weldaza.fma.feature.profile.domain.param.GetUserSitesParam
import kotlinx.coroutines.flow.Flow

class GetUserSites(
    private val userSitesRepository: UserSitesRepository
) : FlowInteractor<GetUserSitesParam?, List<SiteIdEntity>> {

    override fun invoke(param: GetUserSitesParam?): Flow<List<SiteIdEntity>> {
        // Only an explicit cache-only flag picks the cache; a null param or a false flag passes
        // null, leaving the choice to the repository.
        return userSitesRepository.getUserSites(
            source = if (param?.isCacheOnly == true) {
                Source.Cache
            } else {
                null
            }
        )
    }
}
