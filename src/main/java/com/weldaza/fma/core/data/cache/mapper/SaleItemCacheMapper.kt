package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.core.domain.SaleItemEntity

/**
 * The arguments are positional: id (0, so the database assigns one), then the date as epoch
 * milliseconds, then the name and price.
 */
internal fun SaleItemEntity.toCache() = CachedSaleItem(0, date.time, name, price)
