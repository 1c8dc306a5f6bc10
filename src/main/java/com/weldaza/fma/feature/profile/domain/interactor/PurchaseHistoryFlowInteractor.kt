/*
 * Builds a flow of the user's sales from the last 90 days. Each collection resolves the user id,
 * requests page 1 of ten sales sorted by sale date, and flattens the flow the repository returns
 * into the result. A true param selects the network source, while false or null passes no source.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.SaleOrderBy
import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.core.domain.params.FindPurchaseHistoryParam
import com.weldaza.fma.core.domain.service.PurchaseHistoryRepository
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.feature.profile.interactor.GetUserId
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow

class PurchaseHistoryFlowInteractor(
    private val getUserId: GetUserId,
    private val purchaseHistoryRepository: PurchaseHistoryRepository
) : FlowInteractor<Boolean, List<SaleItemEntity>> {
    override fun invoke(param: Boolean?): Flow<List<SaleItemEntity>> {
        // Fixed when invoke runs, but the end date is taken at collection, so collecting later
        // widens the window past 90 days.
        val initialTime = Date().time - TimeUnit.DAYS.toMillis(90)
        val orderBy = listOf(SaleOrderBy.SALE_DATE to false)
        val forceUpdate = param ?: false
        return flow {
            val request = FindPurchaseHistoryParam(
                getUserId(),
                Date(initialTime),
                Date(),
                page = 1,
                pageSize = 10,
                sortOrder = orderBy
            )
            val source = when (forceUpdate) {
                true -> Source.Network
                false -> null
            }
            // Called inside the flow builder, so the repository is queried anew on each
            // collection.
            emit(purchaseHistoryRepository.getPurchaseHistory(request, source))
        }
            .flattenConcat()
    }

    companion object
}
