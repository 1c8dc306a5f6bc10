// Stand-in for the closed client library's studio reply to a review.
package com.mindbodyonline.domain

import java.util.Date

class ReviewResponse(
    val id: Long = 0,
    val reviewId: Long = 0,
    val responseText: String? = null,
    val dateRespondedDate: Date = Date(0),
    val isDeleted: Boolean = false,
)
