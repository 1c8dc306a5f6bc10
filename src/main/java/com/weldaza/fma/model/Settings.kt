package com.weldaza.fma.model

import java.util.Locale

/** What a studio location turns on or off in the app. */
data class GymSettings(
    val disableCCPayments: Boolean = false,
    val disableReviewsTab: Boolean = false,
    val hideUserPhoto: Boolean = false,
    val subsInRed: Boolean = false,
    val apiUrl: String? = null,
    val hideFacebookLogin: Boolean = false,
    val disableForgotPassword: Boolean = false,
)

/** The selected studio's site and how it is named to the user. */
data class GymInfo(val siteId: Int, val contact: Contact)

data class Contact(val title: String)

/** The signed-in user's account. */
data class Credentials(val userId: Long, val username: String)

/** The signed-in user as the studio knows them. */
data class Client(val photoURL: String?)

/** How the studio shows money. */
data class LocationMBOSettings(val studioLocale: Locale, val useRegionCurrency: Boolean)
