/*
 * Copies a review response into a ReviewReply, turning a null response text into an empty string.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.domain.ReviewReply
import com.mindbodyonline.domain.ReviewResponse

fun ReviewResponse.toDomain(): ReviewReply {
    return ReviewReply(
        id,
        reviewId,
        responseText ?: "",
        dateRespondedDate,
        isDeleted
    )
}
