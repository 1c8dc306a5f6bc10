/*
 * Returns the gym settings held by the credentials manager on each call; the param is ignored.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.model.GymSettings

class GymSettingsProvider(
    private val credentialsManager: CredentialsManager
) : Interactor<Unit, GymSettings> {

    override operator fun invoke(param: Unit?): GymSettings {
        return credentialsManager.gymSettings
    }
}
