package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.core.domain.GlobalSettings

/**
 * The settings are stored under their version, and the other fields copy directly.
 */
internal fun GlobalSettings.toCache() = CachedGlobalSettings(
    version = version,
    showSignedInVisitsOnly = showSignedInVisitsOnly,
    showVisitClassCount = showVisitClassCount,
    deferAddUser = deferAddUser
)
