/*
 * Wraps a list of gender options as one response body.
 */
package com.weldaza.fma.core.data.remote

data class GenderOptionsResponse(val genderOptions: List<GenderOption>)
