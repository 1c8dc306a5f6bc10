package com.weldaza.fma.f.d.mappers

import com.weldaza.fma.core.data.cache.entities.CachedGlobalSettings
import com.weldaza.fma.common.domain.GlobalSettings

fun CachedGlobalSettings.toDomain(): GlobalSettings {
    // Positional arguments mean that reordering the booleans would silently swap settings.
    return GlobalSettings(
        lateCancelHours,
        isWaitlistEnabled,
        isRecurringEnabled,
        isOnlinePaymentEnabled
    )
}
