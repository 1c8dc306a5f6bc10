/*
 * Parses the purchases reply as a list of sold items.
 */
package com.weldaza.fma.model

data class GetPurchasesResponse(val saleItems: List<SaleItem>)
