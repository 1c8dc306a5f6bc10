package com.weldaza.fma.data.mapper

import com.weldaza.fma.domain.SaleItemSummary
import com.weldaza.fma.model.SaleItem
import java.math.BigDecimal

/**
 * A null description becomes empty. The price is converted through Double.
 */
fun SaleItem.toDomain(): SaleItemSummary {
	return SaleItemSummary(
		description = description ?: "",
		purchaseDate = sale.saleDateTime,
		price = BigDecimal.valueOf(price.toDouble())
	)
}
