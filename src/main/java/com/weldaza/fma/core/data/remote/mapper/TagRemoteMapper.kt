/*
 * Wraps a TagParam's tag ID in a TagRequest for the remote service.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.service.params.TagRequest
import com.weldaza.fma.core.domain.params.TagParam

fun TagParam.toRemote(): TagRequest = TagRequest(
	tagId = tagId
)
