/*
 * Clears cached location data from three DAOs on a background coroutine and returns to the caller
 * before any deletion runs. The clears run one after another: wap locations, then payment methods,
 * then user sites.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.data.cache.UserSiteDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.domain.Interactor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ClearLocationData(
    private val wapLocationDao: WapLocationDao,
    private val paymentMethodDao: PaymentMethodDao,
    private val userSiteDao: UserSiteDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Interactor<Unit, Unit> {
    override fun invoke(param: Unit?) {
        // Each call makes a new scope that nothing keeps or cancels. If one clear throws, the
        // clears after it in this block do not run.
        CoroutineScope(dispatcher + SupervisorJob()).launch {
            wapLocationDao.clearLocationData()
            paymentMethodDao.clearLocationData()
            userSiteDao.clearLocationData()
        }
    }
}
