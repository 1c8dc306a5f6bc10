/*
 * Loads active and inactive passes together and publishes the merged list, plus a loading flag, as
 * LiveData for observers. fetchPasses builds both flows, merges them and launches collection in
 * the view model scope. The error path and the success path both clear the loading flag before
 * posting.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.param.ForceRefreshParams
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class PassesListViewModel(
        private val getActivePasses: GetActivePasses, private val getInactivePasses: GetInactivePasses

) : ViewModel() {

    internal val _passes = MutableLiveData<Result<List<PassState>>>()

    val passes: LiveData<Result<List<PassState>>> = _passes

    internal val _isLoading = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean> = _isLoading

    fun fetchPasses(forceRefresh: Boolean = false): Job {
        // The loading flag is raised when collection of the active flow starts.
        val activePasses = getActivePasses(ForceRefreshParams(forceRefresh))
                .onStart { _isLoading.postValue(true) }
        val inactivePasses = getInactivePasses(ForceRefreshParams(forceRefresh))
        // combine emits only after both flows have produced a value, then again whenever either
        // changes, with active passes placed first in the list.
        val result = activePasses.combine(inactivePasses) { active, inactive ->
            active + inactive
        }.catch {
            _isLoading.postValue(false)
            _passes.postValue(Result.error(it))
        }
        return result.map { passes ->
            _isLoading.postValue(false)
            _passes.postValue(Result.success(passes))
        }.launchIn(viewModelScope)
    }

}
