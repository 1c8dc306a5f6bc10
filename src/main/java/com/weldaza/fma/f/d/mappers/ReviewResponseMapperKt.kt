package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.common.domain.ReviewReply
import com.mindbodyonline.domain.ReviewResponse

fun ReviewResponse.toDomain(): ReviewReply {
    // A null responseText becomes an empty string, and the other fields pass through.
    return ReviewReply(
        id,
        reviewId,
        responseText ?: "",
        dateRespondedDate,
        isDeleted
    )
}
