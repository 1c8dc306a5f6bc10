/*
 * Profile use cases that read or change the signed-in user's account data, plus alias names for
 * interactors used elsewhere in the profile feature.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.data.remote.UserService
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.domain.service.PaymentMethodRepository
import com.weldaza.fma.core.domain.service.UserRepository
import com.weldaza.fma.feature.profile.interactor.AuthStateInteractor
import com.weldaza.fma.feature.profile.interactor.TooltipSeenMarker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

typealias GetProfileTooltipStatus = TooltipStatusFlowInteractor
typealias ConsumeProfileTooltip = TooltipSeenMarker
typealias GetUserLoginStatus = AuthStateInteractor

/** Asks the server to send the signed-in user a new verification link. */
class RequestNewVerificationLink(
    private val userRepository: UserRepository,
    private val userService: UserService,
    private val credentialsManager: CredentialsManager,
) : FlowInteractor<Unit, UserEntity> {
    /**
     * Reads the user first; a null source tries the cache and then the server. It then requests
     * the link with that user's id and the stored site id, and emits the user only after the
     * request returns. A failing request ends the flow with its error and no value.
     */
    override fun invoke(params: Unit?): Flow<UserEntity> = flow {
        val user = userRepository.getUser(null).first()
        userService.requestVerificationLink(user.id, credentialsManager.siteId.toLong())
        emit(user)
    }
}

/** Removes one of the user's payment methods. */
class DeletePaymentMethod(private val repository: PaymentMethodRepository) {
    /**
     * Passes the id straight to the repository. With PaymentMethodRepositoryImpl, the card must
     * have come from an earlier getPaymentMethods call on that instance.
     */
    suspend operator fun invoke(uniqueId: String): Boolean = repository.removePaymentMethod(uniqueId)
}

/** The user to hand on, and where to. */
class UserVisibilityMapper(val target: FlowCollector<UserEntity>, val user: UserEntity)
