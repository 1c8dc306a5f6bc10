package com.weldaza.fma.feature.profile.presentation.extensions

import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState

/**
 * Determines if an item id matches within a [VisitEntityPresentationState]
 */
internal fun VisitEntityPresentationState.matchesId(id: Long) = when (this) {
    is VisitEntityPresentationState.Available -> entity.status.matchesId(id) || entity.id == id
    else -> false
}
