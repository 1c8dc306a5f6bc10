package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.Result
import kotlinx.coroutines.flow.FlowCollector

class DeleteResultCollector(
    private val flowCollector: FlowCollector<Unit>,
    private val ownerViewModel: ActivationLinkFlow
) : FlowCollector<UserEntity> {
    /**
     * Posts the user to the activation-link event first, then signals completion downstream with
     * Unit.
     */
    override suspend fun emit(value: UserEntity) {
        ownerViewModel.viewModel.activationLinkEvent.postValue(Result.Success(value))
        flowCollector.emit(Unit)
    }
}
