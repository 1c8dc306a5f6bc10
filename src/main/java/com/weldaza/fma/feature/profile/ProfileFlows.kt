package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.feature.profile.domain.UserInfoWithVisitCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

typealias ScheduleViewModel = ProfileScheduleViewModel

/** Passes posted into the passes view model as they arrive. */
class ScopedFlow(private val flow: Flow<List<PassModel>>, val viewModel: PassesListViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(PassesFlowCollector(collector, this))
}

/** The user and visit count posted into the profile view model as they arrive. */
internal class FetchDataFlow(private val flow: Flow<UserInfoWithVisitCount>, val viewModel: ProfileViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(VisitStateCollector(collector, this))
}

/** The user whose verification link was sent, posted into the verify view model. */
class ActivationLinkFlow(private val flow: Flow<UserEntity>, val viewModel: VerifyUserViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = flow.collect(ActivationLinkCollector(collector, this))
}
