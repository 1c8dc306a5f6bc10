/*
 * Wraps the id of a tag for a tag request.
 */
package com.weldaza.fma.core.data.remote.service.params

data class TagRequest(val tagId: Long)
