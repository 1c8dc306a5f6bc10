package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.Review
import com.weldaza.fma.core.domain.mappers.toDomain
import com.weldaza.fma.model.GymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Interactor for fetching client reviews.
 *
 * Returns an empty list if the gym has disabled the reviews tab, avoiding
 * unnecessary network calls. When enabled, fetches all reviews from the
 * remote service and maps them to domain models.
 *
 * This interactor checks [GymSettings.disableReviewsTab] at invocation time
 * by invoking the [GymSettingsProvider].
 *
 * @property reviewsService The service that fetches reviews from the API.
 * @property gymSettings A provider for the current gym settings.
 */
class GetReviewsInteractor(
    private val reviewsService: ReviewsService,
    private val gymSettings: GymSettingsProvider,
) : FlowInteractor<Unit, List<Review>> {

    /**
     * Fetches reviews from the remote service and maps them to domain models.
     *
     * If the gym's review tab is disabled, returns a flow of an empty list
     * without any network call. Otherwise fetches all reviews and maps each
     * [com.mindbodyonline.domain.Rating] to a [Review] domain model.
     *
     * @param param Ignored.
     * @return A cold [Flow] that emits the list of reviews or an empty list.
     */
    override fun invoke(param: Unit?): Flow<List<Review>> {
        // The setting is read once, when invoke is called. A flow returned while reviews are
        // enabled still fetches even if the tab is disabled before collection.
        val disableReviewsTab = gymSettings().disableReviewsTab

        return if (disableReviewsTab) {
            // Emits a single empty list and never calls the reviews service.
            flowOf(emptyList())
        } else {
            // The flow is cold, so fetchReviews runs again on each collection. An empty result
            // maps to an empty list, and a failed fetch throws to the collector.
            flow {
                val result = reviewsService.getUserReviews()
                emit(result.map { it.toDomain() })
            }
        }
    }
}
