/*
 * Builds a cold flow of gender options for the selected location: it takes the first emitted
 * location, turns the caller's flags into a repository query and re-emits every list the
 * repository produces. A refresh request forces the network source; otherwise no source is named.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.params.FindGenderOptionsParam
import com.weldaza.fma.core.domain.params.GetGenderOptionsParam
import com.weldaza.fma.core.domain.service.GenderOptionsRepository
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.location.interactor.GetSelectedLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetGenderOptions(
    private val getSelectedLocation: GetSelectedLocation,
    private val genderOptionsRepository: GenderOptionsRepository
) : FlowInteractor<GetGenderOptionsParam, List<GenderOptionEntity>> {

    override operator fun invoke(param: GetGenderOptionsParam?): Flow<List<GenderOptionEntity>> {
        // A null param fails when invoke is called, before any flow is built, so the caller sees
        // the exception immediately rather than on collection.
        if (param == null) throw IllegalArgumentException()
        // The options are requested for the currently selected location
        return flow {
            // Only the first location is taken, so a later change of location does not restart
            // this query.
            val location = getSelectedLocation().first()
            genderOptionsRepository.getGenderOptions(
                param = FindGenderOptionsParam(
                    locationId = location.id.toInt(),
                    onlyActiveOptions = param.isActiveOnly,
                    includeDefaultOptions = param.isIncludeDefaults,
                    sortOrder = emptyList()
                ),
                source = if (param.isRefresh) {
                    Source.Network
                } else {
                    // Null leaves the choice of source to the repository.
                    null
                }
            ).collect {
                emit(it)
            }
        }
    }
}
