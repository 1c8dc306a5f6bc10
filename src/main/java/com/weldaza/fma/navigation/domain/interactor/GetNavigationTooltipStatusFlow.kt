/*
 * Wraps the login status flow so that LoginStatusMapper turns each AuthState into a TooltipStatus
 * before it reaches the collector.
 */
package com.weldaza.fma.navigation.domain.interactor

import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.feature.profile.domain.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the user's login status to a tooltip status. */
class GetNavigationTooltipStatusFlow(
    private val flow: Flow<AuthState>,
    internal val interactor: GetNavigationTooltipStatus
) : Flow<TooltipStatus> {
    /**
     * Upstream runs only when this is collected.
     */
    override suspend fun collect(collector: FlowCollector<TooltipStatus>) {
        flow.collect(LoginStatusMapper(collector, this))
    }
}
