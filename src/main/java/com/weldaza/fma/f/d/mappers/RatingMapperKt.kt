package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.common.domain.Location
import com.weldaza.fma.common.domain.Review
import com.weldaza.fma.common.domain.ReviewResponseState
import com.weldaza.fma.common.domain.ReviewType
import com.weldaza.fma.common.domain.Staff
import com.weldaza.fma.common.domain.UserEntity
import com.mindbodyonline.domain.Rating

fun Rating.toDomain(): Review {
    // Location, Staff and UserEntity are only partly filled, with missing text becoming empty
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
        Location(siteId, locationId, masterLocationId, "", ""),
        Staff(staffId, staffName ?: "", "", "", "", false),
        UserEntity(userId, "", userFirstName ?: "", userLastName ?: "", "", "", "", "", "", "", false, true, "", userImageUrl ?: ""),
        visitId,
        visitName ?: ""
    )
}
