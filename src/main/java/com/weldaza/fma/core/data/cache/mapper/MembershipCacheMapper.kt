package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.domain.model.PassModel

/**
 * All three dates go through one shared conversion. The type is stored as the enum constant's
 * name, so renaming a constant changes the stored value.
 */
internal fun PassModel.toCache() = CachedMembership(
    id = id,
    ownerId = ownerId,
    name = name,
    totalCount = totalCount,
    remainingCount = remainingCount,
    isUnlimited = isUnlimited,
    // Dates are written with DateFormatUtils' ISO date format
    expireDate = e.c.c.a.u.a.a.a(expireDate),
    activatedDate = e.c.c.a.u.a.a.a(activatedDate),
    paymentDate = e.c.c.a.u.a.a.a(paymentDate),
    isAutoRenew = isAutoRenew,
    classLimit = classLimit,
    type = type.name,
    notes = notes,
    version = version,
    createdAt = createdAt
)
