/*
 * Cache row base whose timestamp defaults to its construction time.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo

abstract class BaseCacheModel(
    @ColumnInfo(name = "timestamp") override var timestamp: Long = System.currentTimeMillis()
) : BaseCache
