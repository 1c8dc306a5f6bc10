package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.core.domain.PassModel
import com.mindbodyonline.domain.ProgramType

/**
 * Arguments are positional, so their order must match the PassModel constructor; all three dates
 * go through the same converter.
 */
fun CachedMembership.toDomain(): PassModel {
    return PassModel(
        clientContractId,
        contractId,
        name,
        isUnlimitedEnrollmentsAllowed,
        e.c.c.a.u.a.a.a(expirationDate),
        e.c.c.a.u.a.a.a(activatedDate),
        e.c.c.a.u.a.a.a(paymentDate),
        isActive,
        visitsRemaining,
        enrollmentsAllowed,
        enrollmentsUsed,
        ProgramType.fromString(programType),
        description,
        purchaseId,
        clientId
    )
}
