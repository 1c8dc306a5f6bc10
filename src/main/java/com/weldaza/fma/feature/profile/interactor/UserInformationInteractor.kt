/*
 * Supplies the user from the repository as a flow and rebuilds each user's image address from the
 * current gym settings. invoke wraps the repository flow in UserInformationFlow, whose collect
 * hands a ProfileImageUrlCollector to that upstream flow. For every emission, the collector reads
 * gym settings and credentials through the interactor and forwards the result to the caller's
 * collector. Nothing runs until the returned flow is collected.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.service.UserRepository
import com.weldaza.fma.feature.profile.domain.param.GetUserInformationParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class UserInformationInteractor(
    internal val getGymSettings: GymSettingsProvider,
    internal val credentialsManager: CredentialsManager,
    private val userRepository: UserRepository
) : FlowInteractor<GetUserInformationParam?, UserEntity?> {

    /**
     * refresh true asks for Source.Network; a null param or refresh false passes null as the
     * source.
     */
    override fun invoke(param: GetUserInformationParam?): Flow<UserEntity?> =
        UserInformationFlow(userRepository.getUser(if (param?.refresh == true){ Source.Network } else { null }), this)

    private class UserInformationFlow(
        private val flow: Flow<UserEntity?>,
        val interactor: UserInformationInteractor
    ) : Flow<UserEntity?> {
        override suspend fun collect(collector: FlowCollector<UserEntity?>) {
            flow.collect(ProfileImageUrlCollector(collector, this))
        }

    }

    private class ProfileImageUrlCollector(
        private val collector: FlowCollector<UserEntity?>,
        private val flow: UserInformationFlow
    ) : FlowCollector<UserEntity?> {
        /**
         * A null user passes through as null. Every non-null user gets imageUrl rebuilt from the
         * gym's apiUrl; without one it keeps the server's.
         */
        override suspend fun emit(value: UserEntity?) {
            val user = value?.copy(
                imageUrl = flow.interactor.getGymSettings().apiUrl?.let {
                    // Without stored credentials, the user id used is -1.
                    getUserImageUrl(it, (flow.interactor.credentialsManager.credentials?.userId ?: -1).toString())
                } ?: value.imageUrl
            )
            collector.emit(user)
        }
    }

}
