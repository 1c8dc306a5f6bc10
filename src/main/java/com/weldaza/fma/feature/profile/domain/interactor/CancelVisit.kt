/*
 * Chooses one of three cancel paths for a visit and returns the server's yes or no as a Flow of
 * Boolean. Appointments go to CancelAppointmentInteractor, waitlist spots go straight to the class
 * service, and every other visit goes to CancelClassInteractor. Each path gets its own parameters,
 * mapped from the visit.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.di.FMAClassService
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.Visit
import com.weldaza.fma.core.domain.mappers.toCancelAppointmentParam
import com.weldaza.fma.core.domain.mappers.toCancelClassParam
import com.weldaza.fma.core.domain.mappers.toCancelWaitlistParam
import com.weldaza.fma.f.d.extensions.isWaitlisted
import com.weldaza.fma.feature.profile.interactor.CancelAppointmentInteractor
import com.weldaza.fma.feature.profile.interactor.CancelClassInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Cancels a booked class, a waitlist spot or an appointment, as the visit is. */
class CancelVisit(
    private val cancelClass: CancelClassInteractor,
    private val cancelAppointment: CancelAppointmentInteractor,
    private val classService: FMAClassService,
) : FlowInteractor<Visit, Boolean> {
    override fun invoke(params: Visit?): Flow<Boolean> {
        // A null visit throws as soon as invoke is called, not when the flow is collected.
        val visit = params ?: throw IllegalArgumentException()
        return when {
            // The appointment check comes first, so a VisitMetaItem visit takes the appointment
            // path even if it is also waitlisted.
            visit.status is BookingStatus.VisitMetaItem -> cancelAppointment(visit.toCancelAppointmentParam())
            // The waitlist request runs only when the flow is collected, and its result is the
            // flow's single value.
            visit.isWaitlisted() -> flow {
                val param = visit.toCancelWaitlistParam()
                emit(classService.cancelWaitlist(param.waitlistId, param.siteId))
            }
            else -> cancelClass(visit.toCancelClassParam())
        }
    }
}
