package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.SiteIdEntity
import com.weldaza.fma.core.domain.service.PurchaseHistorySource
import com.weldaza.fma.core.domain.service.UserSitesRepository
import com.weldaza.fma.feature.profile.domain.params.GetUserSitesParam
import kotlinx.coroutines.flow.Flow

class GetUserSites(
    private val userSitesRepository: UserSitesRepository
) : FlowInteractor<GetUserSitesParam?, List<SiteIdEntity>> {

    override fun invoke(param: GetUserSitesParam?): Flow<List<SiteIdEntity>> {
        // A null param counts as not cache-only, and then no cache mode is passed at all.
        return userSitesRepository.getUserSites(
            cacheMode = if (param?.isCacheOnly == true) {
                PurchaseHistorySource.CacheMode.CACHED
            } else {
                null
            }
        )
    }
}
