/*
 * Turns a pass into the cached membership row, renaming most fields and writing its three dates as
 * text.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.core.domain.PassModel
import org.apache.commons.lang3.time.DateFormatUtils

/**
 * The date strings use the pattern yyyy-MM-dd'T'HH:mm:ss in the default time zone with no offset,
 * so readers must parse them in that same zone; the program type is stored as its name.
 */
internal fun PassModel.toCache() = CachedMembership(
    clientContractId = proxyId,
    contractId = productId,
    name = name,
    isUnlimitedEnrollmentsAllowed = isUnlimited,
    // Dates are written with DateFormatUtils' ISO date format
    expirationDate = DateFormatUtils.ISO_DATETIME_FORMAT.format(expirationDateTime),
    activatedDate = DateFormatUtils.ISO_DATETIME_FORMAT.format(activatedDateTime),
    paymentDate = DateFormatUtils.ISO_DATETIME_FORMAT.format(purchasedDateTime),
    isActive = isPurchased,
    visitsRemaining = numRemaining,
    enrollmentsAllowed = numOriginal,
    enrollmentsUsed = programId,
    programType = programType.name,
    description = siteName,
    purchaseId = siteId,
    clientId = clientId
)
