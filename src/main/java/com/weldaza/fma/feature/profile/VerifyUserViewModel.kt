/*
 * Asks for a new verification link and reports the request's progress as Loading, then Error or
 * Success, on one event stream that screens observe through activationLink.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * ViewModel responsible for allowing the user to request a new
 * verification link.
 *
 */
class VerifyUserViewModel(
    val requestNewVerificationLink: RequestNewVerificationLink
) : ViewModel() {

    internal val activationLinkEvent = SingleLiveEvent<Result<UserEntity>>()
    val activationLink: LiveData<Result<UserEntity>> = activationLinkEvent

    /**
     * Sends the user a new verification link.
     */
    fun requestActivationLink(): Job {
        // postValue lets updates come from any thread; collection runs in viewModelScope, so it
        // ends when the ViewModel is cleared, and the returned Job lets a caller cancel sooner.
        return requestNewVerificationLink()
            .onStart { activationLinkEvent.postValue(Result.Loading(true)) }
            .catch { activationLinkEvent.postValue(Result.Error(it)) }
            .map { activationLinkEvent.postValue(Result.Success(it)) }
            .launchIn(viewModelScope)
    }
}
