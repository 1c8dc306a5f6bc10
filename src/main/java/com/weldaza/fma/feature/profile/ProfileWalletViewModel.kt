/*
 * Exposes the wallet's payment methods, and their removal, to the UI as Result values.
 * fetchPaymentMethods collects the interactor's flow in viewModelScope and pushes loading, success
 * or error into the shared paymentMethods LiveData. removePaymentMethod instead returns a new
 * LiveData for each call, which runs the delete and reports its own loading, success or error.
 * Updates go through postValue or emit, so they may come from any thread.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.domain.interactor.DeletePaymentMethod
import com.weldaza.fma.feature.profile.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.domain.param.ForceRefreshParams
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * View model class to handle all wallet related actions
 */
class ProfileWalletViewModel(
    private val getProfilePaymentMethodItems: GetProfilePaymentMethodItems,
    private val deletePaymentMethod: DeletePaymentMethod,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {
    /**
     * Only this class writes here; observers get the read-only paymentMethods view.
     */
    private val _paymentMethods = MutableLiveData<Result<List<ProfilePaymentMethodItemState>>>()
    val paymentMethods: LiveData<Result<List<ProfilePaymentMethodItemState>>> = _paymentMethods

    /**
     * Invoke to get current available payment methods
     * results are posted to [paymentMethods] using a flow from GetProfilePaymentMethodItems
     */
    fun fetchPaymentMethods(forceRefresh: Boolean = false) {
        // Each call starts its own collection. Repeated calls run side by side and all post to the
        // same LiveData.
        getProfilePaymentMethodItems(ForceRefreshParams(forceRefresh = forceRefresh))
            .onStart { _paymentMethods.postValue(Result.loading(true)) }
            .map {
                // postValue keeps only the last pending value before the main thread runs. An
                // observer may therefore see only the success, never this loading false.
                _paymentMethods.postValue(Result.loading(false))
                _paymentMethods.postValue(Result.success(it))
            }
            .catch { _paymentMethods.postValue(Result.error(it)) }
            .launchIn(viewModelScope)
    }

    /**
     * Call to remove a payment method by its [uniqueId]
     */
    fun removePaymentMethod(uniqueId: String) = liveData(viewModelScope.coroutineContext + coroutineContext) {
        emit(Result.loading(loading = true))
        try {
            // This runs on the dispatcher from coroutineContext, which is Dispatchers.IO by
            // default. It replaces viewModelScope's dispatcher because the right-hand side of the
            // plus wins. The flag returned by the interactor becomes the success value.
            val isRemoved = deletePaymentMethod(uniqueId)
            emit(Result.success(isRemoved))
        } catch (throwable: Throwable) {
            // Any failure ends this LiveData with an error Result instead of being rethrown.
            emit(Result.error(throwable))
        }
    }
}
