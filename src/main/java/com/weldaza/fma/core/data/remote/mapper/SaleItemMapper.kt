/*
 * Maps a SaleItem to a SaleItemEntity, using its sale's date time and an empty name when the
 * description is null.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.model.SaleItem
import java.math.BigDecimal

fun SaleItem.toDomain(): SaleItemEntity {
	return SaleItemEntity(
		name = description ?: "",
		date = sale.saleDateTime,
		price = BigDecimal.valueOf(price.toDouble())
	)
}
