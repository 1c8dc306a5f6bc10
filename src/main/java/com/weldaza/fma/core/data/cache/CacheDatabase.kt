/*
 * Declares the Room database over the eight cache tables, at schema version 1 with no exported
 * schema. BigDecimal columns are stored through BigDecimalConverter, and each abstract getter
 * returns a DAO whose implementation Room generates and binds to this database.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldaza.fma.core.data.cache.converter.BigDecimalConverter
import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseHistoryItem
import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.core.data.cache.entities.CachedUser
import com.weldaza.fma.core.data.cache.entities.CachedUserSite

/** The app's cache of what the server sent. */
@Database(
    entities = [CachedUser::class, CachedGenderOption::class, CachedMembership::class, CachedPurchaseHistoryItem::class,
        CachedSaleItem::class, CachedPurchaseItem::class, CachedUserSite::class, CachedGlobalSettings::class],
    version = 1,
    exportSchema = false
)
/**
 * Needed because CachedSaleItem.price is a BigDecimal, which Room cannot store in a column without
 * a converter.
 */
@TypeConverters(BigDecimalConverter::class)
abstract class CacheDatabase : RoomDatabase() {
    /**
     * Room implements each of these getters and returns a DAO that runs against this database
     * instance.
     */
    abstract fun genderOptionsDao(): GenderOptionsDao
    abstract fun userSiteDao(): UserSiteDao
    abstract fun purchaseHistoryDao(): PurchaseHistoryDao
    abstract fun paymentMethodDao(): PaymentMethodDao
    abstract fun passesDao(): PassesDao
    abstract fun wapLocationDao(): WapLocationDao
    abstract fun userDao(): UserDao
}
