/*
 * Reads one site's gender options as an observable Flow from a raw SQL query, and stores domain
 * entities after mapping them to cached rows.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.domain.GenderOptionEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class GenderOptionsDao : BaseDao<CachedGenderOption>() {

    /**
     * An empty orderBy adds no ORDER BY clause, while listOf("name" to true) appends "ORDER BY
     * name ASC".
     */
    fun getGenderOptions(siteId: Int, orderBy: List<OrderBy>): Flow<List<CachedGenderOption>> =
        findGenderOptions(
            ChainSQLiteQuery("SELECT * FROM genderOptions WHERE site_id=$siteId ${orderBy.toSql()}")
        )

    suspend fun storeGenderOptions(genderOptions: List<GenderOptionEntity>) {
        insert(genderOptions.map { it.toCache() })
    }

    @RawQuery(observedEntities = [CachedGenderOption::class])
    protected abstract fun findGenderOptions(sql: ChainSQLiteQuery): Flow<List<CachedGenderOption>>
}
