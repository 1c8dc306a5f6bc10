package com.weldaza.fma.core.data.cache

/**
 * Column name paired with the sort direction (true = ascending).
 */
typealias OrderBy = Pair<String, Boolean>

fun OrderBy.toSql() = "$first ${if (second) "ASC" else "DESC"}"

fun Iterable<OrderBy>.toSql() =
    if (this.iterator().hasNext()) {
        // E.g. [("name", true), ("id", false)] gives "ORDER BY name ASC, id DESC".
        joinToString(", ", "ORDER BY ") { it.toSql() }
    } else {
        ""
    }
