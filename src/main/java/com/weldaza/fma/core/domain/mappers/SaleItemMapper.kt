package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.core.domain.SaleItemEntity
import java.util.Date

fun CachedSaleItem.toDomain(): SaleItemEntity {
    // saleDate is read as epoch milliseconds, as java.util.Date expects.
    return SaleItemEntity(
        name = name,
        date = Date(saleDate),
        price = price
    )
}
