package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.Review

/** Whether a previous visit can be reviewed, and its review where there is one. */
sealed class ReviewState {
    object ReviewStateNone : ReviewState()
    object ReviewStateEmpty : ReviewState()
    data class ReviewStateLoaded(val review: Review) : ReviewState()
}
