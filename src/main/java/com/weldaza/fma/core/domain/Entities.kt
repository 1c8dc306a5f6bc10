package com.weldaza.fma.core.domain

import java.math.BigDecimal
import java.util.Date

/** Whether a tooltip shows, and whether the user is signed in. */
data class TooltipStatus(val show: Boolean, val isLoggedIn: Boolean) {
    companion object {
        val SHOW = TooltipStatus(true, true)
        val HIDE = TooltipStatus(false, false)
    }
}

/** A purchase in the user's history. */
data class SaleItemEntity(val name: String, val date: Date, val price: BigDecimal)

/** A site the user is a client of. */
data class SiteIdEntity(val id: Int, val siteId: Int, val siteName: String, val siteClientId: Long)

typealias UserSiteEntity = SiteIdEntity

/** A gender the server offers; key and value are what the gender field shows and sends. */
data class GenderOptionEntity(
    val id: Int,
    val siteId: Int,
    val name: String,
    val code: String,
    val description: String,
    val isDefault: Boolean = false,
    val position: Int = 0,
) {
    val key: String get() = code
    val value: String get() = name
}

/** A studio location of the app. */
data class WapLocationEntity(
    val id: Long,
    val studioName: String,
    val country: String,
    val city: String,
    val state: String,
    val studioId: Long,
    val locationId: Long,
    val isFavorite: Boolean,
)

/** The app's locations, as the server lists them for its owner. */
data class AppLocation(val ownerId: Int, val locations: List<WapLocationEntity>)

data class GlobalSettings(
    val version: Int,
    val showSignedInVisitsOnly: Boolean = false,
    val showVisitClassCount: Boolean = false,
    val deferAddUser: Boolean = false,
)

enum class VersionStatus { VERSION_OBSOLETE, VERSION_DEPRECATED, VERSION_ACTIVE }

data class AppVersionInfo(val version: Int, val enabled: Boolean, val status: VersionStatus, val settings: GlobalSettings)
