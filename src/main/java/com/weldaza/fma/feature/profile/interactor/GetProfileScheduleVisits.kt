/*
 * Builds the profile schedule list by combining previous visits with reviews, then combining the
 * result with upcoming visits. Each previous visit gets its reviewState set in place on the visit
 * object. A new emission from any of the three flows rebuilds the whole list, with upcoming
 * entries first and previous entries after. The gym setting is read once per invoke call, not per
 * emission.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.profile.domain.VisitFilter
import com.weldaza.fma.feature.profile.domain.param.GetVisitsParam
import com.weldaza.fma.feature.profile.presentation.ReviewState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.FlowInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Gets the previous and upcoming visits for the profile schedule, with the review state of each previous visit.
 */
class GetProfileScheduleVisits(
    private val getGymSettings: GymSettingsProvider,
    private val getUpcomingVisits: UpcomingVisitsInteractor,
    private val getPreviousVisits: PreviousVisitsInteractor,
    private val getReviews: GetReviewsInteractor
) : FlowInteractor<Unit, List<VisitEntityPresentationState>> {

    override fun invoke(param: Unit?): Flow<List<VisitEntityPresentationState>> {
        // Read once when invoke runs, so a later change to the setting is not seen by the returned
        // flow until invoke is called again.
        val disableReviewsTab = getGymSettings().disableReviewsTab

        return getPreviousVisits(previousParams)
            .combine(getReviews()) { visits, reviews ->
                for (visit in visits) {
                    // A visit with a visit meta item takes its id from the nested visit.
                    val bookingStatus = visit.bookingStatus
                    val visitId = when (bookingStatus) {
                        is BookingStatus.VisitMetaItem -> bookingStatus.visitMetaItem.visitDataId
                        else -> visit.visitId
                    }

                    // An id of 0 is treated as no id, so such visits get ReviewStateNone without a
                    // lookup, as do all visits when the reviews tab is disabled.
                    if (visitId == 0L || disableReviewsTab) {
                        visit.reviewState = ReviewState.ReviewStateNone
                        continue
                    }

                    // The first review with a matching visitId wins. The let block yields Unit, so
                    // the elvis lambda runs only when no review matches, and it marks the visit
                    // ReviewStateEmpty.
                    reviews.find { visitId == it.visitId }?.let { review ->
                        visit.reviewState = ReviewState.ReviewStateLoaded(review)
                    } ?: { visit.reviewState = ReviewState.ReviewStateEmpty }()
                }

                // Pass the visits through so they can be combined with the upcoming visits.
                visits
            }
            .combine(getUpcomingVisits(upcomingParams)) { previousVisitsBuffer, upcomingVisitsBuffer ->
                val visitEntities = mutableListOf<VisitEntityPresentationState>()

                // An empty upcoming list still yields one Empty placeholder, while previous visits
                // never get one; for example, 0 upcoming and 3 previous give 4 items, and 2
                // upcoming and 3 previous give 5.
                if (upcomingVisitsBuffer.isEmpty()) {
                    visitEntities.add(
                        VisitEntityPresentationState.Empty(
                            emptyDirection = VisitFilter.UPCOMING
                        )
                    )
                } else {
                    visitEntities.addAll(
                        upcomingVisitsBuffer.map {
                            VisitEntityPresentationState.Available(
                                entity = it,
                                availableDirection = VisitFilter.UPCOMING
                            )
                        }
                    )
                }

                visitEntities.addAll(
                    previousVisitsBuffer.map {
                        VisitEntityPresentationState.Available(
                            entity = it,
                            availableDirection = VisitFilter.PREVIOUS
                        )
                    }
                )

                visitEntities
            }
    }

    companion object {
        /**
         * Both parameter sets differ only in visitFilter: they share the same 7-days-back,
         * 1-day-after window and include canceled and no-show class visits.
         */
        private val upcomingParams = GetVisitsParam(
            daysBack = 7,
            daysAfter = 1,
            canceled = true,
            noShowed = true,
            areReservationsLoaded = true,
            isClassesOnly = true,
            visitFilter = VisitFilter.UPCOMING
        )

        private val previousParams = GetVisitsParam(
            daysBack = 7,
            daysAfter = 1,
            canceled = true,
            noShowed = true,
            areReservationsLoaded = true,
            isClassesOnly = true,
            visitFilter = VisitFilter.PREVIOUS
        )
    }
}
