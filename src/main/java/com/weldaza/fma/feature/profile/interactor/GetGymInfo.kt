/*
 * Returns the gym info held by the credentials manager on each call; the param is ignored and
 * nothing is fetched.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.model.GymInfo

class GetGymInfo(
    private val credentialsManager: CredentialsManager
) : Interactor<Unit, GymInfo> {

    override operator fun invoke(param: Unit?): GymInfo {
        return credentialsManager.gymInfo
    }
}
