/*
 * Exposes the profile screen's data to the UI as LiveData, with each fetch method collecting a
 * domain flow in viewModelScope and posting what arrives. fetchData and fetchUserState set a
 * shared isLoading flag to true on start and to false on each emission or error, so it shows
 * whichever of them posted last. Results reach observers wrapped as Success or Error. Each method
 * returns its Job so the caller can cancel it, and every job also ends when the ViewModel is
 * cleared.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.core.domain.UserEntity
import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.domain.UserState
import com.weldaza.fma.feature.profile.domain.VisitsCountState
import com.weldaza.fma.feature.profile.domain.interactor.ConsumeProfileTooltip
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileTooltipStatus
import com.weldaza.fma.feature.profile.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.interactor.GetUserState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ProfileViewModel(
    private val getUserState: GetUserState,
    private val getUserInfoWithVisitCount: GetUserInfoWithVisitCount,
    private val getProfileTooltipStatus: GetProfileTooltipStatus,
    private val consumeProfileTooltip: ConsumeProfileTooltip,
) : ViewModel() {

    /**
     * Internal rather than private, so other code in the same module can post to this holder
     * directly.
     */
    internal val mutableIsLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> get() = mutableIsLoading

    internal val mutableUser: MutableLiveData<Result<UserEntity>> = MutableLiveData()
    val user: LiveData<Result<UserEntity>> get() = mutableUser

    private val mutableUserState: MutableLiveData<Result<UserState>> = MutableLiveData()
    val userState: LiveData<Result<UserState>> get() = mutableUserState

    internal val mutableVisitsCountState: MutableLiveData<Result<VisitsCountState>> = MutableLiveData()
    val visitsCountState: LiveData<Result<VisitsCountState>> get() = mutableVisitsCountState

    private val mutableShowTooltip: MutableLiveData<TooltipStatus> = MutableLiveData()
    val showTooltip: LiveData<TooltipStatus> get() = mutableShowTooltip

    /**
     * Only records the dismissal through the interactor; showTooltip changes only if the status
     * flow emits again.
     */
    fun dismissProfileTooltip() {
        consumeProfileTooltip()
    }

    /**
     * Each emitted item is split into two posts, one for the user and one for the visits count.
     */
    fun fetchData(): Job {
        return getUserInfoWithVisitCount()
            .onStart { mutableIsLoading.postValue(true) }
            .catch { e ->
                mutableIsLoading.postValue(false)
                // On failure only the user result carries the error; visitsCountState keeps its
                // previous value, and catch ends the collection.
                mutableUser.postValue(Result.Error(e))
            }
            .onEach { entity ->
                mutableIsLoading.postValue(false)
                // postValue is safe to call from any thread, but values posted in quick succession
                // before the main thread runs can be merged, so observers may see only the last
                // one.
                mutableUser.postValue(Result.Success(entity.userEntity))

                mutableVisitsCountState.postValue(Result.Success(entity.visitsCountState))
            }
            .launchIn(viewModelScope)
    }

    fun fetchTooltipStatus(): Job {
        // Unlike the other fetches, this one never touches isLoading.
        return getProfileTooltipStatus()
            .catch {
                // If this fetch fails, the tooltip stays hidden.
                mutableShowTooltip.postValue(TooltipStatus.HIDE)
            }.onEach { visibility ->
                mutableShowTooltip.postValue(visibility)
            }.launchIn(viewModelScope)
    }

    /**
     * Fetches the user state and posts it to [userState].
     */
    fun fetchUserState(): Job {
        return getUserState()
            .onStart { mutableIsLoading.postValue(true) }
            .catch { e ->
                mutableIsLoading.postValue(false)
                mutableUserState.postValue(Result.Error(e))
            }
            .onEach { entity ->
                mutableIsLoading.postValue(false)
                mutableUserState.postValue(Result.Success(entity))
            }
            .launchIn(viewModelScope)
    }
}
