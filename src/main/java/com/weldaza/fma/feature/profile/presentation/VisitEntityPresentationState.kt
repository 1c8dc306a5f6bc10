/*
 * Says whether a visit exists for a VisitFilter direction, and carries the Visit when it does.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.Visit
import com.weldaza.fma.feature.profile.domain.VisitFilter as VisitEntityDirection

/**
 * Each subclass forwards its own direction here, so callers can read it without matching the case.
 */
sealed class VisitEntityPresentationState(val direction: VisitEntityDirection) {
    data class Empty(val emptyDirection: VisitEntityDirection) : VisitEntityPresentationState(emptyDirection)
    data class Available(val entity: Visit, val availableDirection: VisitEntityDirection) : VisitEntityPresentationState(availableDirection)
}
