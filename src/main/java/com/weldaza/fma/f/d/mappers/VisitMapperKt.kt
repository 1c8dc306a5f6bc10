package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.common.domain.Sale
import java.util.Date

fun CachedSaleItem.toDomain(): Sale {
    // timestamp is read as epoch milliseconds, as java.util.Date expects.
    return Sale(
        date = date,
        dateTime = Date(timestamp),
        name = name
    )
}
