package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.core.domain.PassModel

/**
 * All three dates go through one shared conversion. The type is stored as the enum constant's
 * name, so renaming a constant changes the stored value.
 */
internal fun PassModel.toCache() = CachedMembership(
    clientContractId = proxyId,
    contractId = productId,
    name = name,
    isUnlimitedEnrollmentsAllowed = isUnlimited,
    // Dates are written with DateFormatUtils' ISO date format
    expirationDate = e.c.c.a.u.a.a.a(expirationDateTime),
    activatedDate = e.c.c.a.u.a.a.a(activatedDateTime),
    paymentDate = e.c.c.a.u.a.a.a(purchasedDateTime),
    isActive = isPurchased,
    visitsRemaining = numRemaining,
    enrollmentsAllowed = numOriginal,
    enrollmentsUsed = programId,
    programType = programType.name,
    description = siteName,
    purchaseId = siteId,
    clientId = clientId
)
