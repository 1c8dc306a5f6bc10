/*
 * Generic Gson envelope for one page of results with result count, page count, page size and
 * current page.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * T is erased at runtime, so Gson needs the full parameterized type (for example from a TypeToken)
 * to build T items. Results stays null when that key is missing.
 */
data class PagedResponse<T>(
    @SerializedName("ResultCount") var resultCount: Int,
    @SerializedName("PageCount") var pageCount: Int,
    @SerializedName("PageSize") var pageSize: Int,
    @SerializedName("CurrentPage") var currentPage: Int,
    @SerializedName("Results") var results: List<T>?,
)
