/*
 * A user's passes at the given sites; isUnlimited defaults to null.
 */
package com.weldaza.fma.core.data.remote.service.params

data class GetUserPassesRequest(val userId: Long, val siteIds: IntArray, val isUnlimited: Boolean? = null)
