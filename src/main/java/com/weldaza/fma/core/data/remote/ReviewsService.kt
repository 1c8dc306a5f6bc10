/*
 * Suspending calls to list the user's reviews and to rate a visit, which returns the resulting
 * rating.
 */
package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.Rating

interface ReviewsService {
    suspend fun getUserReviews(): List<Rating>
    suspend fun rateVisit(visitId: Long, rating: Float, reviewText: String): Rating
}
