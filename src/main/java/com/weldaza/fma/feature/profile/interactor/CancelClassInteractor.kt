package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.di.FMAClassService
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.feature.profile.domain.param.CancelClassParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Interactor for cancelling a class booking.
 *
 * Takes a [CancelClassParam] containing the class ID and session index.
 * Returns a Boolean indicating whether the cancellation was successful.
 *
 * @property classService The service that performs the cancel logic in the data layer.
 */
class CancelClassInteractor(
    private val classService: FMAClassService,
) : FlowInteractor<CancelClassParam, Boolean> {
    /**
     * Cancels a class booking on the remote service.
     *
     * Wraps the suspend call in a cold flow that emits the service's result.
     *
     * @param param The cancellation parameters, wrapped in a [CancelClassParam]. Must not be null.
     * @return A cold [Flow] that emits the result of the cancellation.
     * @throws IllegalArgumentException if [param] is null.
     */
    override fun invoke(param: CancelClassParam?): Flow<Boolean> {
        // The null check runs synchronously in invoke, before any flow exists, so callers see the
        // failure at the call rather than on collection.
        if (param == null) {
            throw IllegalArgumentException()
        }
        // cancelClass is only called once the flow is collected, and again on each further
        // collection.
        return flow {
            // Whatever cancelClass returns is emitted as is, and an exception from it reaches the
            // collector.
            emit(
                classService.cancelClass(
                    param.sessionIndex,
                    param.classId.toInt(),
                ),
            )
        }
    }
}
