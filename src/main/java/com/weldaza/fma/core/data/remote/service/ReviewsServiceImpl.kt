package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.di.FMAReviewsService
import com.mindbodyonline.domain.Rating
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A service for fetching reviews
 */
class ReviewsServiceImpl(private val reviewsService: FMAReviewsService) : ReviewsService {

    /**
     * Suspends until fetchUserRatings calls back. The success listener comes first here, and both
     * listeners share this continuation.
     */
    override suspend fun getUserReviews(): List<Rating> = suspendCancellableCoroutine { cont ->
        reviewsService.fetchUserRatings(
            UserReviewsListener(cont),
            UserReviewsErrorListener(cont)
        )
    }

}
