package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** A query for a DAO's @RawQuery: SQL text and the values bound to its ? marks. */
class ChainSQLiteQuery(sql: String, vararg args: Any?) : SupportSQLiteQuery by SimpleSQLiteQuery(sql, args)
