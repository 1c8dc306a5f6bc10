package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.data.remote.request.TagRequest
import com.weldaza.fma.domain.param.TagParam

/**
 * Only the tag ID is carried over to the remote request.
 */
fun TagParam.toRemote(): TagRequest = TagRequest(
	tagId = tagId
)
