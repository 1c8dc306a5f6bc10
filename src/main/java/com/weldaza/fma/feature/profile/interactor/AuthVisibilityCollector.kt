/*
 * Acts as a FlowCollector that maps each AuthState to an AuthVisibility and forwards it to the
 * wrapped collector, consulting the owner's tooltip storage on authenticated states.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.profile.domain.AuthState
import com.weldaza.fma.feature.profile.domain.AuthVisibility
import kotlinx.coroutines.flow.FlowCollector

class AuthVisibilityCollector(
    private val collector: FlowCollector<AuthVisibility>,
    private val owner: MappedFlow
) : FlowCollector<AuthState> {

    override suspend fun emit(value: AuthState) {
        when (value) {
            AuthState.UNAUTHENTICATED -> AuthVisibility.HIDE
            // isShown() is read on every emission, not cached.
            AuthState.AUTHENTICATED -> when (owner.tooltipStorage.isShown()) {
                true -> AuthVisibility.HIDE
                else -> AuthVisibility.SHOW
            }
        }.let {
            collector.emit(it)
        }
    }
}
