/*
 * Turns a cached membership into a PassModel. The expiration, activation and payment date strings
 * are parsed with the ISO date-time format, and the program type string goes through
 * ProgramType.fromString.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedMembership
import com.weldaza.fma.core.domain.PassModel
import com.mindbodyonline.domain.ProgramType
import org.apache.commons.lang3.time.DateFormatUtils

fun CachedMembership.toDomain(): PassModel {
    // Arguments go by position. A date string that does not fit the ISO format makes parse throw
    // ParseException.
    return PassModel(
        clientContractId,
        contractId,
        name,
        isUnlimitedEnrollmentsAllowed,
        DateFormatUtils.ISO_DATETIME_FORMAT.parse(expirationDate),
        DateFormatUtils.ISO_DATETIME_FORMAT.parse(activatedDate),
        DateFormatUtils.ISO_DATETIME_FORMAT.parse(paymentDate),
        isActive,
        visitsRemaining,
        enrollmentsAllowed,
        enrollmentsUsed,
        ProgramType.fromString(programType),
        description,
        purchaseId,
        clientId
    )
}
