/*
 * Clears the cached passes in a fire-and-forget coroutine on the given dispatcher, IO by default.
 * Invoke returns before the clear finishes, and the caller gets no result or error.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.domain.Interactor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PurgePasses(
    private val cachedPassesRepository: PassesDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Interactor<Unit, Unit> {
    override fun invoke(param: Unit?) {
        CoroutineScope(dispatcher + SupervisorJob()).launch {
            cachedPassesRepository.clear()
        }
    }
}
