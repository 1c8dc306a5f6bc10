/*
 * Copies cached global settings into GlobalSettings by position, so the argument order must match
 * the constructor's.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.core.domain.GlobalSettings

fun CachedGlobalSettings.toDomain(): GlobalSettings {
    return GlobalSettings(
        version,
        showSignedInVisitsOnly,
        showVisitClassCount,
        deferAddUser
    )
}
