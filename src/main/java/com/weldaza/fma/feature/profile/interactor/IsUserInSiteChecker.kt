/*
 * Asks the payment-method repository whether the given string belongs to the site whose id
 * CredentialsManager currently holds.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.domain.CoroutineInteractor
import com.weldaza.fma.core.domain.service.PaymentMethodRepository

class IsUserInSiteChecker(
    private val credentialsManager: CredentialsManager,
    private val repository: PaymentMethodRepository
) : CoroutineInteractor<String, Boolean> {

    override suspend fun invoke(param: String?): Boolean {
        // A null argument throws an IllegalArgumentException with no message and never reaches the
        // repository.
        if (param == null) {
            throw IllegalArgumentException()
        }
        return repository.isUserInSite(param, credentialsManager.siteId)
    }
}
