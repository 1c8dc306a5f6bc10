/*
 * Suspending calls keyed by an owner id: checking the user for that owner and listing all its
 * locations as gyms.
 */
package com.weldaza.fma.core.data.remote

import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.model.Gym

interface WapService {
    suspend fun checkUser(ownerId: Int): CheckUser
    suspend fun getAllLocations(ownerId: Int): List<Gym>
}
