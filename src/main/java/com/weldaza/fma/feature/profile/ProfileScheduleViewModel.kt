/*
 * Drives the profile schedule screen. It loads visit lists into a LiveData. Cancelling or rating a
 * visit returns a fresh LiveData for each call, which starts with a loading result and then
 * carries a success or an error. Visit and loading updates use postValue, so they may come from
 * any thread.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.Result
import com.weldaza.fma.core.data.remote.ReviewsService
import com.weldaza.fma.feature.profile.domain.interactor.CancelVisit
import com.weldaza.fma.feature.profile.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ProfileScheduleViewModel(
    private val getProfileScheduleVisits: GetProfileScheduleVisits,
    private val cancelVisit: CancelVisit,
    private val reviewsService: ReviewsService
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()

    internal val _visits = MutableLiveData<Result<List<VisitEntityPresentationState>>>()
    val visits: LiveData<Result<List<VisitEntityPresentationState>>> = _visits

    fun fetchVisits() {
        // The catch wraps only this upstream, so load failures become an error result in _visits.
        // VisitsFlow then posts each successful list.
        val flow = getProfileScheduleVisits()
            .onStart { _isLoading.postValue(true) }
            .catch { _visits.postValue(Result.error(it)) }
        // onCompletion clears the loading flag whether the flow ends normally, fails or is
        // cancelled. launchIn ties the collection to viewModelScope, so it stops when the view
        // model is cleared.
        VisitsFlow(flow, this)
            .onCompletion { _isLoading.postValue(false) }
            .launchIn(viewModelScope)
    }

    fun cancel(visitEntity: VisitEntity): LiveData<Result<Boolean>> {
        val flow = cancelVisit(visitEntity)
        // Nothing runs until the LiveData is observed. Loading comes first, then the wrapped
        // cancel results or a single error.
        return CancelVisitFlow(flow)
            .onStart { emit(Result.loading(true)) }
            .catch { emit(Result.error(it)) }
            .asLiveData()
    }

    /** Saves the rating and review of a visit; success carries true. */
    fun rate(visitId: Long, rating: Float, reviewText: String) = liveData(viewModelScope.coroutineContext) {
        emit(Result.loading(loading = true))
        try {
            reviewsService.rateVisit(visitId, rating, reviewText)
            emit(Result.success(true))
        } catch (throwable: Throwable) {
            emit(Result.error(throwable))
        }
    }
}
