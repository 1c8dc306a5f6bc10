/*
 * Exposes whether the navigation tooltip should show as LiveData, and marks it consumed on
 * dismissal. Collecting the status flow in viewModelScope posts each status to _showTooltip
 * through the TooltipStatusFlow wrapper.
 */
package com.weldaza.fma.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.navigation.domain.interactor.ConsumeNavigationTooltip
import com.weldaza.fma.navigation.domain.interactor.GetNavigationTooltipStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn

class NavigationViewModel(
    private val getNavigationTooltipStatus: GetNavigationTooltipStatus,
    private val consumeNavigationTooltip: ConsumeNavigationTooltip
) : ViewModel() {

    internal val _showTooltip = MutableLiveData<TooltipStatus>()
    val showTooltip: LiveData<TooltipStatus> = _showTooltip

    fun dismissProfileTooltip() {
        consumeNavigationTooltip()
    }

    /**
     * Each call starts another collection, and earlier jobs keep running until cancelled or the
     * scope ends.
     */
    fun fetchTooltipStatus(): Job =
        getNavigationTooltipStatus().catch {
            // An upstream failure becomes HIDE, and the flow then completes without further
            // values.
            _showTooltip.postValue(TooltipStatus.HIDE)
        }.let {
            TooltipStatusFlow(it, this)
        }.launchIn(viewModelScope)
}
