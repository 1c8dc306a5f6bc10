/*
 * Reports whether a session is signed in as a one-value flow. The check runs once, when invoke is
 * called, so a later sign-in or sign-out does not reach an already returned flow.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.feature.profile.domain.AuthState
import identity.client.auth.session.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AuthStateInteractor: FlowInteractor<Unit, AuthState> {

    override fun invoke(params: Unit?): Flow<AuthState> =
        flowOf(
            if (SessionManager.isAuthenticated()) { AuthState.AUTHENTICATED } else { AuthState.UNAUTHENTICATED }
        )

}
