/*
 * Each UserEntity collected here is posted as a success Result to the view model's
 * activationLinkEvent, and only then is Unit passed on to the wrapped collector.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.Result
import kotlinx.coroutines.flow.FlowCollector

class ActivationLinkCollector(
    private val flowCollector: FlowCollector<Unit>,
    private val activationLinkFlow: ActivationLinkFlow
) : FlowCollector<UserEntity> {
    override suspend fun emit(value: UserEntity) {
        activationLinkFlow.viewModel.activationLinkEvent.postValue(Result.Success(value))
        flowCollector.emit(Unit)
    }
}
