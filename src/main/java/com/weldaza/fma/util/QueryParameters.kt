package com.weldaza.fma.util

// Joins the entries as key=value pairs; array values expand into one pair per element.
fun Map<String, Any?>.asLimitedQueryParameters(): String = entries.joinToString(
    separator = "&",
    transform = QueryEntryFormatter,
)
