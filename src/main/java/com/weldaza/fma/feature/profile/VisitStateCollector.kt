/*
 * For each user-with-visit-count value, it clears loading and posts success results for the user
 * and the visit count state to fetchDataFlow's view model. It then emits Unit downstream.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.domain.UserInfoWithVisitCount

import kotlinx.coroutines.flow.FlowCollector

internal class VisitStateCollector(
    private val collector: FlowCollector<Unit>,
    private val fetchDataFlow: FetchDataFlow
) : FlowCollector<UserInfoWithVisitCount> {
    override suspend fun emit(value: UserInfoWithVisitCount) {
        fetchDataFlow.viewModel.mutableIsLoading.postValue(false)
        fetchDataFlow.viewModel.mutableUser.postValue(Result.Success(value.userEntity))
        fetchDataFlow.viewModel.mutableVisitsCountState.postValue(Result.Success(value.visitsCountState))
        collector.emit(Unit)
    }
}
