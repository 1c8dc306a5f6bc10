/*
 * Fetches the app's global settings from the server's user check, once for each collection of the
 * returned flow.
 */
package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.data.remote.WapService
import com.weldaza.fma.core.data.remote.mapper.toDomain
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.GlobalSettings
import com.weldaza.fma.f.d.constants.OwnerIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The app's global settings, as the server's check of this app version sends them. */
class GetWapGlobalSettings(
    private val wapService: WapService,
    private val getOwnerId: OwnerIdProvider,
) : FlowInteractor<Unit, GlobalSettings> {
    override fun invoke(params: Unit?): Flow<GlobalSettings> = flow {
        // A null owner id is sent as 0, and a missing app version or settings falls back to
        // GlobalSettings(0), so the flow emits exactly one value unless checkUser throws.
        val appVersion = wapService.checkUser(getOwnerId() ?: 0).appVersion
        emit(appVersion?.toDomain(0)?.settings ?: GlobalSettings(0))
    }
}
