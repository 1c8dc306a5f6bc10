package com.weldaza.fma.core.domain

import java.util.Date

data class Review(
    val id: Long,
    val rating: Float,
    val type: ReviewType,
    val text: String,
    val response: ReviewResponseState,
    val createdDate: Date,
    val upVotes: Int,
    val downVotes: Int,
    val location: ClassCount,
    val staff: ClientInfo,
    val user: UserEntity,
    val visitId: Long,
    val visitName: String,
)

data class ReviewReply(val id: Long, val reviewId: Long, val text: String, val dateResponded: Date, val isDeleted: Boolean)

/**
 * Response wraps a reply, and NoResponse is used when the rating has none.
 */
sealed class ReviewResponseState {
    data class Response(val reply: ReviewReply) : ReviewResponseState()
    object NoResponse : ReviewResponseState()
}

enum class ReviewType(val id: Int) {
    CLASS(1), APPOINTMENT(2), ENROLLMENT(3);

    companion object {
        /**
         * Unknown ids fall back to CLASS, so fromId(7) gives CLASS and fromId(2) gives
         * APPOINTMENT.
         */
        fun fromId(id: Int): ReviewType = values().firstOrNull { it.id == id } ?: CLASS
    }
}
