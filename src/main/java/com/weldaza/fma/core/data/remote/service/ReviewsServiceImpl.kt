/*
 * Wraps review callbacks from FMAReviewsService in suspend functions. A call suspends until a
 * success or error callback resumes its continuation.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.core.di.FMAReviewsService
import com.mindbodyonline.domain.Rating
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A service for fetching and saving reviews
 */
class ReviewsServiceImpl(private val reviewsService: FMAReviewsService) : ReviewsService {

    /**
     * UserReviewsListener turns the returned Rating array into a list. UserReviewsErrorListener
     * makes the call throw the VolleyError.
     */
    override suspend fun getUserReviews(): List<Rating> = suspendCancellableCoroutine { cont ->
        reviewsService.fetchUserRatings(
            UserReviewsListener(cont),
            UserReviewsErrorListener(cont)
        )
    }

    /**
     * Inline lambdas stand in for listener classes. The call returns the Rating given to the
     * success callback, or throws what the error callback receives.
     */
    override suspend fun rateVisit(visitId: Long, rating: Float, reviewText: String): Rating = suspendCancellableCoroutine { cont ->
        reviewsService.postUserRating(visitId, rating, reviewText, { cont.resume(it) }, { cont.resumeWithException(it) })
    }
}
