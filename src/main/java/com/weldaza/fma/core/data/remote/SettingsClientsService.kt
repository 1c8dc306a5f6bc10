/*
 * One suspending call listing the gender options for a request's location and client.
 */
package com.weldaza.fma.core.data.remote

import com.weldaza.fma.core.data.remote.service.params.GetGenderOptionsRequest

interface SettingsClientsService {
    suspend fun getGenderOptions(param: GetGenderOptionsRequest): List<GenderOption>
}
