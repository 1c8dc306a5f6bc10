/*
 * Wraps the credentials manager's MBO settings in a one-value flow.
 */
package com.weldaza.fma.location.interactor

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.model.LocationMBOSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetLocationMboSettings(
    private val credentialsManager: CredentialsManager
) : FlowInteractor<Unit, LocationMBOSettings> {

    override fun invoke(param: Unit?): Flow<LocationMBOSettings> {
        // The settings are read once, when invoke runs, not when the flow is collected.
        return flowOf(credentialsManager.getLocationMboSettings())
    }
}
