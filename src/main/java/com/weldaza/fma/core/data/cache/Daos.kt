/*
 * Room DAOs over the cache tables, each inheriting the replace-on-conflict insert from BaseDao.
 * The site and location DAOs swap their whole table in one transaction and expose it as a Flow
 * that emits again when the table changes. Purchase history is read through a raw query built at
 * runtime, and domain entities become rows through the toCache mappers before insert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.core.data.cache.entities.CachedUser
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.core.domain.UserSiteEntity
import com.weldaza.fma.core.domain.WapLocationEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserSiteDao : BaseDao<CachedUserSite>() {
    @Query("SELECT * FROM userSites")
    abstract fun observeAll(): Flow<List<CachedUserSite>>

    /** The stored sites become these. */
    @Transaction
    open suspend fun save(userSites: List<UserSiteEntity>) {
        // Clearing first drops sites missing from the new list, and @Transaction commits the
        // delete and the insert together, so observeAll never emits the empty table in between.
        clearLocationData()
        insert(userSites.map { it.toCache() })
    }

    @Query("DELETE FROM userSites")
    abstract suspend fun clearLocationData()
}

@Dao
abstract class PurchaseHistoryDao : BaseDao<CachedSaleItem>() {
    /**
     * Room cannot tell which table runtime SQL reads, so observedEntities names it; without it the
     * Flow would not emit again after inserts.
     */
    @RawQuery(observedEntities = [CachedSaleItem::class])
    abstract fun getPurchaseHistory(query: ChainSQLiteQuery): Flow<List<CachedSaleItem>>

    /**
     * This neither clears nor runs in a transaction, and each row gets a new generated id, so
     * saving purchases already stored adds them again.
     */
    suspend fun insertPurchaseHistory(items: List<SaleItemEntity>) = insert(items.map { it.toCache() })

    @Query("DELETE FROM purchaseHistory")
    abstract suspend fun clear()
}

@Dao
abstract class PaymentMethodDao : BaseDao<CachedPurchaseHistoryItem>() {
    @Query("SELECT * FROM paymentMethods")
    abstract suspend fun getAll(): List<CachedPurchaseHistoryItem>

    @Query("DELETE FROM paymentMethods")
    abstract suspend fun clear()

    suspend fun clearLocationData() = clear()
}

@Dao
abstract class UserDao : BaseDao<CachedUser>() {
    /**
     * LIMIT 1 reads only the first row, and an empty table gives null rather than an error.
     */
    @Query("SELECT * FROM user LIMIT 1")
    abstract suspend fun get(): CachedUser?

    @Query("DELETE FROM user")
    abstract suspend fun clear()
}

@Dao
abstract class PassesDao : BaseDao<CachedMembership>() {
    @Query("SELECT * FROM passes")
    abstract suspend fun getAll(): List<CachedMembership>

    @Query("DELETE FROM passes")
    abstract suspend fun clear()
}

@Dao
abstract class WapLocationDao : BaseDao<CachedPurchaseItem>() {
    @Query("SELECT * FROM locations")
    abstract fun observeAll(): Flow<List<CachedPurchaseItem>>

    /** The stored locations become these. */
    @Transaction
    open suspend fun save(locations: List<WapLocationEntity>) {
        clearLocationData()
        insert(locations.map { it.toCache() })
    }

    @Query("DELETE FROM locations")
    abstract suspend fun clearLocationData()
}
