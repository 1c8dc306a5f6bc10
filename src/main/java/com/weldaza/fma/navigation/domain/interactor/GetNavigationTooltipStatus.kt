/*
 * Builds the tooltip status flow from the login status stream. tooltipStorage is internal because
 * the wrapping flow's mapper reads it through this interactor.
 */
package com.weldaza.fma.navigation.domain.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.feature.common.tooltip.domain.TooltipStorage
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.Flow

class GetNavigationTooltipStatus(
    private val getUserLoginStatus: GetUserLoginStatus,
    internal val tooltipStorage: TooltipStorage
) : FlowInteractor<Unit, TooltipStatus> {
    /**
     * The param is ignored.
     */
    override fun invoke(param: Unit?): Flow<TooltipStatus> =
        getUserLoginStatus().let {
            GetNavigationTooltipStatusFlow(it, this)
        }
}
