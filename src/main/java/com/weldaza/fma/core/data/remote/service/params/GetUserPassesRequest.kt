package com.weldaza.fma.core.data.remote.service.params

data class GetUserPassesRequest(val siteId: Int, val userId: Long)
