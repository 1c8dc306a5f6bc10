/*
 * Turns the user record into a verified or unverified state, reading the cache first and falling
 * back to the network.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.cache.exception.CacheException
import com.weldaza.fma.core.domain.FlowInteractor
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.domain.service.Source
import com.weldaza.fma.core.domain.service.UserRepository
import com.weldaza.fma.feature.profile.domain.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class GetUserState(private val repository: UserRepository) : FlowInteractor<Unit, UserState> {

    // A cached user must be verified; otherwise the user is loaded again with a refresh
    override operator fun invoke(param: Unit?): Flow<UserState> {
        return repository.getUser(Source.Cache).map<UserEntity, UserState> {
            // Throwing here sends an unverified cached user into the catch below, the same path a
            // failed cache read takes: a cached user with isVerified false leads to a network
            // load.
            if (!it.isVerified) throw CacheException()
            UserState.UserVerified
        }.catch {
            // The network result is emitted from inside catch; an error in this second load is not
            // caught and reaches the collector.
            repository.getUser(Source.Network).map {
                if (it.isVerified) {
                    UserState.UserVerified
                } else {
                    UserState.UserUnverified
                }
            }.collect {
                emit(it)
            }
        }
    }
}
