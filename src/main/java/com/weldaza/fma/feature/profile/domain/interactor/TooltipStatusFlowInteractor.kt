package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.feature.profile.domain.AuthState
import com.weldaza.fma.feature.common.tooltip.domain.TooltipStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Indicates whether a Tooltip should be shown to instruct the user on how to
 * log in to their account.
 */
class TooltipStatusFlowInteractor(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val tooltipStorage: TooltipStorage
) : FlowInteractor<Unit, TooltipStatus> {
    override fun invoke(param: Unit?): Flow<TooltipStatus> =
        getUserLoginStatus().map {
            // Only the first emission for a signed-in user reports the tooltip. Marking it shown
            // here sends every later one to the else branch.
            if (it == AuthState.AUTHENTICATED && !tooltipStorage.isShown()) {
                tooltipStorage.shown()
                TooltipStatus(true, true)
            } else {
                TooltipStatus(false, it == AuthState.AUTHENTICATED)
            }
        }
}
