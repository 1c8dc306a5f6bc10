package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.Visit
import com.weldaza.fma.core.domain.VisitsResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Flow collector that adjusts the visits of each emitted [VisitsResult]
 * using the subscriber site settings before forwarding the list downstream.
 */
class ClassSessionsCollector(
    private val downstream: FlowCollector<List<Visit>>,
    private val owner: SessionsFlowOwner,
) : FlowCollector<VisitsResult> {
    /**
     * Processes a [VisitsResult] emission, disabling the reservation of
     * waitlisted visits where the site settings require it, and forwards
     * the resulting list downstream.
     *
     * @param value The [VisitsResult] emitted by the upstream flow.
     */
    override suspend fun emit(value: VisitsResult) {
        val result = mutableListOf<Visit>()

        // Visit order is kept, and an empty visits list still sends an empty list downstream.
        // first() suspends until the settings flow emits, and throws NoSuchElementException if
        // that flow completes empty.
        value.visits.forEach { visit ->
            // The settings are fetched again for every visit
            val subscriberSiteSettings = owner.gymSettings().first()
            // Non-waitlisted visits pass through unchanged, and so do waitlisted ones when
            // subsInRed is true.
            var copy = visit

            // Waitlisted visits get a disabled reservation unless subsInRed is set
            if (visit.status is BookingStatus.WaitlistedStatus) {
                val visitStatus = visit.status as BookingStatus.WaitlistedStatus

                if (!subscriberSiteSettings.subsInRed) {
                    // Only isEnabled changes. The rest of the reservation and of the visit is
                    // carried over by copy.
                    val reservation = visitStatus.reservation.copy(isEnabled = false)

                    copy = visit.copy(
                        bookingStatus =
                            BookingStatus.WaitlistedStatus(
                                reservation,
                            ),
                    )
                }
            }

            result.add(copy)
        }

        // One list is emitted per upstream VisitsResult, and only after every visit has been
        // processed.
        downstream.emit(result)
    }
}
