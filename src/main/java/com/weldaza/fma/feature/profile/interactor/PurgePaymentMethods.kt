/*
 * Clears the cached payment methods on a background dispatcher, IO unless another is passed in.
 * Each invoke launches a new coroutine in its own scope and returns at once, without waiting for
 * the clear.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.domain.Interactor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PurgePaymentMethods(
    private val cachedPaymentMethodService: PaymentMethodDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Interactor<Unit, Unit> {
    override fun invoke(param: Unit?) {
        CoroutineScope(dispatcher + SupervisorJob()).launch {
            cachedPaymentMethodService.clear()
        }
    }
}
