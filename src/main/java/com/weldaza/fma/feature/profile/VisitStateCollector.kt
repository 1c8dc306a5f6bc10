package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.domain.UserInfoWithVisitCount

import kotlinx.coroutines.flow.FlowCollector

internal class VisitStateCollector(
    private val collector: FlowCollector<Unit>,
    private val state: FetchDataFlow
) : FlowCollector<UserInfoWithVisitCount> {
    /**
     * Loading is cleared before user and state are posted, and each value sends one Unit
     * downstream only after all three posts.
     */
    override suspend fun emit(value: UserInfoWithVisitCount) {
        state.viewModel.mutableIsLoading.postValue(false)
        state.viewModel.mutableUser.postValue(Result.Success(value.userEntity))
        state.viewModel.mutableVisitsCountState.postValue(Result.Success(value.visitsCountState))
        collector.emit(Unit)
    }
}
