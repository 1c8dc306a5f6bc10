package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.domain.model.Session

/**
 * The arguments are positional: id, then the date as epoch milliseconds, then the title.
 */
internal fun Session.toCache() = CachedSaleItem(id, date.time, title)
