/*
 * One suspending call that fetches the sale items for a purchase history request's date range.
 */
package com.weldaza.fma.core.data.remote

import com.weldaza.fma.core.data.remote.service.params.GetPurchaseHistoryRequest
import com.weldaza.fma.model.SaleItem

interface PurchaseHistoryService {
    suspend fun getPurchaseHistory(params: GetPurchaseHistoryRequest): List<SaleItem>
}
