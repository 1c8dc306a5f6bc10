package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.domain.model.GlobalSettingsEntity

/**
 * The entity's id is stored as userId, and the other fields copy directly.
 */
internal fun GlobalSettingsEntity.toCache() = CachedGlobalSettings(
    currencyCode = currencyCode,
    timeZone = timeZone,
    locale = locale,
    userId = id
)
