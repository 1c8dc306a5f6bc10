package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType
import java.util.Date

/** A pass (membership or class pack) the user holds. */
data class PassModel(
    val proxyId: Long,
    val productId: Long,
    val name: String,
    val isUnlimited: Boolean,
    val expirationDateTime: Date,
    val activatedDateTime: Date,
    val purchasedDateTime: Date,
    val isPurchased: Boolean,
    val numRemaining: Int,
    val numOriginal: Int,
    val programId: Int,
    val programType: ProgramType,
    val siteName: String,
    val siteId: Long,
    val clientId: Long,
)
