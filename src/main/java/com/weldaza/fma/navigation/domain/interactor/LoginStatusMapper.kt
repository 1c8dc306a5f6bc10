/*
 * Turns each AuthState into a TooltipStatus and forwards it downstream. It reads the checked flag
 * from storage on every emission.
 */
package com.weldaza.fma.navigation.domain.interactor

import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.feature.profile.domain.AuthState
import kotlinx.coroutines.flow.FlowCollector

class LoginStatusMapper(
    private val downstream: FlowCollector<TooltipStatus>,
    private val sourceFlow: GetNavigationTooltipStatusFlow
) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        // Signed-in users see the tooltip until it has been consumed once.
        val tooltipStatus: TooltipStatus = when (value) {
            AuthState.AUTHENTICATED -> {
                // After ConsumeNavigationTooltip sets the flag, the next AUTHENTICATED value
                // yields HIDE, but a SHOW already emitted is not withdrawn.
                if (sourceFlow.interactor.tooltipStorage.isChecked()) {
                    TooltipStatus.HIDE
                } else {
                    TooltipStatus.SHOW
                }
            }
            // Signed-out users get HIDE whatever the flag holds.
            AuthState.UNAUTHENTICATED -> TooltipStatus.HIDE
        }
        downstream.emit(tooltipStatus)
    }
}
