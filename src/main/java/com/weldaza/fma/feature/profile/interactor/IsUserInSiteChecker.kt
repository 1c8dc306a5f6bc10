package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.auth.CredentialsManager
import com.weldaza.fma.core.domain.CoroutineInteractor
import com.weldaza.fma.core.domain.repository.PaymentMethodRepository

class IsUserInSiteChecker(
    private val credentialsManager: CredentialsManager,
    private val repository: PaymentMethodRepository
) : CoroutineInteractor<String, Boolean> {

    /**
     * Null is rejected before the repository is queried. The site id is read from
     * credentialsManager on each call.
     */
    override suspend fun invoke(param: String?): Boolean {
        if (param == null) {
            throw IllegalArgumentException()
        }
        return repository.isUserInSite(param, credentialsManager.siteId)
    }
}
