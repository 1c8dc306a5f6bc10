/*
 * Location and client ids for a gender options request.
 */
package com.weldaza.fma.core.data.remote.service.params

data class GetGenderOptionsRequest(val locationId: Int, val clientId: Long)
