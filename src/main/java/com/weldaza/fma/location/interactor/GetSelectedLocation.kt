package com.weldaza.fma.location.interactor

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.constants.ApplicationConstants
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.core.domain.service.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Retrieves the selected [WapLocationEntity] from the [LocationRepository] and the [CredentialsManager].
 */
class GetSelectedLocation(
    private val locationRepository: LocationRepository,
    internal val credentialsManager: CredentialsManager
) : FlowInteractor<Unit, WapLocationEntity> {

    /**
     * Each non-empty upstream list yields exactly one location, and the stored selection is read
     * again for every list.
     */
    override fun invoke(param: Unit?): Flow<WapLocationEntity> {
        return SelectedLocationFlow(
            flow = locationRepository.getLocations(ApplicationConstants.OWNER_ID.toInt()),
            interactor = this
        )
    }

    /**
     * credentialsManager is internal so the collector can reach it through this flow.
     */
    internal class SelectedLocationFlow(
        private val flow: Flow<List<WapLocationEntity>>,
        internal val interactor: GetSelectedLocation
    ) : Flow<WapLocationEntity> {

        override suspend fun collect(collector: FlowCollector<WapLocationEntity>) {
            flow.collect(SelectedLocationCollector(collector, this))
        }
    }
}
