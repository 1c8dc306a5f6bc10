package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.domain.model.WapLocationEntity

/**
 * The price stays in integer cents, with no currency conversion or rounding here.
 */
internal fun WapLocationEntity.toCache() = CachedPurchaseItem(
    id = id,
    title = title,
    description = description,
    category = category,
    code = code,
    priceCents = priceCents,
    createdAt = createdAt,
    isActive = isActive
)
