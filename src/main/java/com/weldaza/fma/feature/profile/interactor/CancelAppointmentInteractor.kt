package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.di.FMAAppointmentService
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.feature.profile.domain.param.CancelAppointmentParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Interactor for cancelling an appointment.
 *
 * Takes a [CancelAppointmentParam] containing the appointment ID and cancellation
 * reason. Returns a Boolean indicating whether the cancellation was successful.
 *
 * @property appointmentService The service that performs the cancel logic in the data layer.
 */
class CancelAppointmentInteractor(
    private val appointmentService: FMAAppointmentService,
) : FlowInteractor<CancelAppointmentParam, Boolean> {

    /**
     * Cancels an appointment on the remote service.
     *
     * Wraps the suspend call in a cold flow that emits the service's result.
     *
     * @param param The cancellation parameters, wrapped in a
     * [CancelAppointmentParam]. Must not be null.
     * @return A cold [Flow] that emits the result of the cancellation.
     * @throws IllegalArgumentException if [param] is null.
     */
    override fun invoke(param: CancelAppointmentParam?): Flow<Boolean> {
        // The null check runs when invoke is called, not when the flow is collected, so a missing
        // param fails at the call site instead of inside the collector.
        if (param == null) {
            throw IllegalArgumentException()
        }
        // The repository is not called until the flow is collected, and each further collection
        // sends the cancellation again.
        return flow {
            emit(appointmentService.cancelAppointment(param.appointmentId, param.reason))
        }
    }
}
