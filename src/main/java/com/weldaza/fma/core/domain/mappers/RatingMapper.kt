package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.domain.ClassCount
import com.weldaza.fma.core.domain.ClientInfo
import com.weldaza.fma.core.domain.Review
import com.weldaza.fma.core.domain.ReviewResponseState
import com.weldaza.fma.core.domain.ReviewType
import com.weldaza.fma.core.domain.UserEntity
import com.mindbodyonline.domain.Rating

fun Rating.toDomain(): Review {
    // The location, staff and user are only partly filled, with missing text becoming empty
    // strings; the user is built unlocked and verified.
    return Review(
        id,
        rating,
        ReviewType.fromId(reviewTypeId),
        reviewText ?: "",
        reviewResponse?.let { ReviewResponseState.Response(it.toDomain()) } ?: ReviewResponseState.NoResponse,
        createdDate,
        upVotes,
        downVotes,
        ClassCount(siteId, locationId, masterLocationId, "", ""),
        ClientInfo(staffId, staffName ?: "", "", "", "", false),
        UserEntity(userId, "", userFirstName ?: "", userLastName ?: "", "", "", "", "", "", "", false, true, "", userImageUrl ?: ""),
        visitId,
        visitName ?: ""
    )
}
