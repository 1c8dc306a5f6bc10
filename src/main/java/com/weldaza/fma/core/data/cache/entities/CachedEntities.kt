/*
 * Room entities, one per cache table, each extending BaseCacheModel. Columns take the property
 * names unless @ColumnInfo renames them, and raw SQL, such as the ORDER BY built from sort column
 * names, must use the renamed ones. Most keys are server ids; purchase history lets the database
 * generate its key, and gender options are keyed by id and site together.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * Inserting a user with an id already stored replaces that row.
 */
@Entity(tableName = "user")
data class CachedUser(
    @PrimaryKey val id: Long,
    val email: String,
    val firstName: String,
    val lastName: String,
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String,
    val isLocked: Boolean,
    val isVerified: Boolean,
    val phone: String,
    val imageUrl: String,
    val gender: String,
) : BaseCacheModel()

/**
 * The composite key lets one option id appear once for each site; inserting the same id and site
 * again replaces that row.
 */
@Entity(tableName = "genderOptions", primaryKeys = ["id", "site_id"])
data class CachedGenderOption(
    val id: Int,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "gender_option_name") val name: String,
    val code: String,
    val isDefault: Boolean,
    val description: String,
    val position: Int,
) : BaseCacheModel()

/** A pass; the column names are the ones the pass sort order names. */
@Entity(tableName = "passes")
data class CachedMembership(
    @PrimaryKey @ColumnInfo(name = "id") val clientContractId: Long,
    val contractId: Long,
    val name: String,
    val isUnlimitedEnrollmentsAllowed: Boolean,
    @ColumnInfo(name = "expiration_date") val expirationDate: String,
    val activatedDate: String,
    @ColumnInfo(name = "payment_date") val paymentDate: String,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    val visitsRemaining: Int,
    val enrollmentsAllowed: Int,
    val enrollmentsUsed: Int,
    val programType: String,
    val description: String,
    val purchaseId: Long,
    val clientId: Long,
) : BaseCacheModel()

/** A payment method of a site; siteClientId is the subscriber, customerId the billing info item. */
@Entity(tableName = "paymentMethods")
data class CachedPurchaseHistoryItem(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "type") val type: String,
    val siteClientId: Long? = null,
    val customerId: Long? = null,
    val holderName: String = "",
    val balance: String = "0",
    val cardNumber: String = "",
    val brand: String = "",
    val expiry: String = "",
    val paymentSortOrder: Int = 0,
    @ColumnInfo(name = "site_name") val studioName: String = "",
) : BaseCacheModel()

/** A purchase in the history. */
@Entity(tableName = "purchaseHistory")
data class CachedSaleItem(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "sale_date") val saleDate: Long,
    val name: String,
    val price: BigDecimal,
) : BaseCacheModel()

/** A studio location of the app. */
@Entity(tableName = "locations")
data class CachedPurchaseItem(
    @PrimaryKey val id: Long,
    val name: String,
    val address: String,
    val city: String,
    val state: String,
    val siteId: Long,
    val locationId: Long,
    val isActive: Boolean,
) : BaseCacheModel()

/**
 * Keyed by id rather than siteId, so rows that share a site but have different ids are all kept.
 */
@Entity(tableName = "userSites")
data class CachedUserSite(
    @PrimaryKey val id: Int,
    val siteId: Int,
    val siteName: String,
    val siteClientId: Long,
) : BaseCacheModel()

/**
 * Keyed by settings version: storing a version already held replaces its row, while a new version
 * adds a row beside it.
 */
@Entity(tableName = "globalSettings")
data class CachedGlobalSettings(
    @PrimaryKey val version: Int,
    val showSignedInVisitsOnly: Boolean,
    val showVisitClassCount: Boolean,
    val deferAddUser: Boolean,
) : BaseCacheModel()
